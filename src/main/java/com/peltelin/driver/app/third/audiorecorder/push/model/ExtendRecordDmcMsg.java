package com.peltelin.driver.app.third.audiorecorder.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the extend-recording push (DMC type 991011, driver.orderserving
 * .OrderServingExtendRecordDmcMsgReceiver): the scene (1: a risk order), the order, its product and
 * the time, in seconds, until which the order's recording goes on.
 */
public class ExtendRecordDmcMsg {

    @SerializedName("scene_type")
    public Integer sceneType;

    @SerializedName("oid")
    public String oid;

    @SerializedName("base_product_id")
    public String baseProductId;

    @SerializedName("end_timestamp")
    public long endTimestampSeconds;

    @Override
    public String toString() {
        return "ExtendRecordDmcMsg{sceneType=" + sceneType + ", oid=" + oid + ", baseProductId="
                + baseProductId + ", endTimestampSeconds=" + endTimestampSeconds + "}";
    }
}
