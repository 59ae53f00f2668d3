package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dGetSceneCard: the card to show on the serving page for this order, if any. */
public class SceneCardResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("right_card")
        public RightCard rightCard;
    }
}
