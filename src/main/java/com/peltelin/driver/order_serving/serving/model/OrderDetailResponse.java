package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dOrderDetail: the order as it stands now on the server. */
public class OrderDetailResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public NOrderInfo mCurOrder;
}
