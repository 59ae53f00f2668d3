package com.peltelin.driver.order_serving.push;

import com.google.gson.annotations.SerializedName;

/**
 * DMC 991008: a dialog the server asks the serving page to show for the orders named (one or
 * more ids); in the pick-up scene it is the arrival intercept (an InterceptModel JSON).
 */
public class CommonDialogDmcResultMsg {

    @SerializedName("order_id")
    public String orderId;
    /** CommonDialogShowSceneType. */
    @SerializedName("scene_type")
    public int sceneType;
    @SerializedName("intercept_json")
    public String interceptJson;

    @Override
    public String toString() {
        return "CommonDialogDmcResultMsg{orderId=" + orderId + ", sceneType=" + sceneType + "}";
    }
}
