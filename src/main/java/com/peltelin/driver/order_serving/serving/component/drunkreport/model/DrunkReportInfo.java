/*
 * Gson fills data from the answer's data object, on top of the status fields that BaseNetResponse
 * holds; being Serializable lets the answer go into a Bundle or an Intent.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dDrunkReportInfo: the question the driver may answer about a drunk passenger. */
public class DrunkReportInfo extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Any of these fields is null when the server leaves it out; questionId is what
     * DrunkReportBiz.report sends back.
     */
    public static class Data implements Serializable {
        @SerializedName("question_id")
        public String questionId;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }
}
