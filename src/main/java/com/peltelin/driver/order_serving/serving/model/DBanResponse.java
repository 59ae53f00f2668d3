package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dBan: the driver blocked the passenger of an ended order. */
public class DBanResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public DBanData data;

    public static class DBanData implements Serializable {
        @SerializedName("toast")
        public String toast;
    }
}
