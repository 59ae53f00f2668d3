package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One stop of a carpool travel's planned route: the order to serve there, first stop first. */
public class NRoutePlanData implements Serializable {

    @SerializedName("oid")
    public String orderId;
    /** 1 pick-up, 2 drop-off. */
    @SerializedName("point_type")
    public int pointType;

    public String getOrderId() {
        return orderId;
    }

    public String getOid() {
        return orderId;
    }
}
