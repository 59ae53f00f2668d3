package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
/**
 * Answer of dGetActivityInfo for the listen assistant card: its text and the feature buttons with their on/off status.
 */
public class HomeListenAssistant extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("title")
        public String title;
        @SerializedName("buttons")
        public List<ButtonStatusInfo> buttons;
    }

    /** One feature switch of the card; dUpdateDriverFeature sends these back with their new status. */
    public static class ButtonStatusInfo {
        @SerializedName("feature")
        public String feature;
        @SerializedName("text")
        public String text;
        @SerializedName("status")
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
