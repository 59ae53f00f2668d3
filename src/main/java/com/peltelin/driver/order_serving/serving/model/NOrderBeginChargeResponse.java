package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of dBeginCharge: the trip has begun. A non-empty intercept_url is a page the driver
 * must see first; recordInfo says whether the trip is recorded.
 */
public class NOrderBeginChargeResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public BeginChargeData data;

    public static class BeginChargeData implements Serializable {
        @SerializedName("record_info")
        public RecordInfo recordInfo;
        @SerializedName("intercept_url")
        public String intercept_url;
    }
}
