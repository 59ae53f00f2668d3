package com.peltelin.driver.order_serving.serving.component.drunkreport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dDrunkReport: the report was taken; a text to show for a while. */
public class DrunkReportResult extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("toast")
        public String toast;
    }
}
