package com.peltelin.driver.order_serving.serving.component.stopoverpoint.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dArriveStopoverPoint: the driver passed a stop on the way. */
public class NArriveStopoverPointResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("stop_id")
        public String stopId;
        /** The stop's status after the request; non-zero means passed. */
        @SerializedName("status")
        public int status;
    }
}
