package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dGetRunningOrder: the order that the driver still has open, if any. */
public class NRunningOrderResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public NCombineData mData;
}
