package com.peltelin.driver.order_serving.modifydeparture.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Push that the passenger changed the pick-up point: the order and the change to fetch. */
public class ModifyDepartureMsg implements Serializable {

    @SerializedName("oid")
    public String orderId;
    /** The change's update id, sent back with dUpdateDeparture. */
    @SerializedName("update_id")
    public String modifyParams;
}
