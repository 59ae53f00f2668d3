package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dCheckOrderStatus: whether the order may still be served, and its status. */
public class NOrderStateResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public NOrderState mData;

    public static class NOrderState implements Serializable {
        /** 1 the order is legal (still this driver's), 0 it is not. */
        @SerializedName("is_legal")
        public int mIsLegal;
        @SerializedName("order_status")
        public int mOrderStatus;
        /** The order this entry is about (in the per-order list of a carpool trip). */
        @SerializedName("oid")
        public String oid;
        /** A carpool trip's orders, one entry each. */
        @SerializedName("orders")
        public java.util.List<NOrderState> orders;
    }
}
