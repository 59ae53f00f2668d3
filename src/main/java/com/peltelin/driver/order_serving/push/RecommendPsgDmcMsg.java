package com.peltelin.driver.order_serving.push;

import com.google.gson.annotations.SerializedName;

/** DMC 991010: news about the recommended passenger, e.g. that a passenger was bound. */
public class RecommendPsgDmcMsg {

    /** RecommendPsgSceneType. */
    @SerializedName("scene_type")
    public int sceneType;
    /** The floating bar's text on the serving page. */
    @SerializedName("floating_bar_text")
    public String floatingBarText;

    @Override
    public String toString() {
        return "RecommendPsgDmcMsg{sceneType=" + sceneType + ", floatingBarText=" + floatingBarText + "}";
    }
}
