package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of dRecommendCard: a passenger the server recommends picking up along the trip (a bar
 * in the passenger card), and optionally a card to pop up over the serving page.
 */
public class RecommendPsgResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("icon")
        public String icon;
        @SerializedName("content")
        public String content;
        @SerializedName("btn_text")
        public String btnText;
        /** The page the button opens. */
        @SerializedName("link")
        public String link;
        /** Seconds the content stays shown; 0 keeps it. */
        @SerializedName("content_show_duration")
        public int contentShowDuration;
        @SerializedName("popup")
        public RecommendPsgPopupViewBean popup;
    }
}
