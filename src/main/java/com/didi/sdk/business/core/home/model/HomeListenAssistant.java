package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dGetActivityInfo for the listen assistant card ({@link ListenAssistant.AssistantInfo}).
 */
public class HomeListenAssistant extends BaseNetResponse {

    @SerializedName("data")
    public ListenAssistant.AssistantInfo data;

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
