package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dGetActivityInfo for the waiting-subsidy activity.
 */
public class HomeWaitSubsidy extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("amount")
        public String amount;
        @SerializedName("jump_url")
        public String jumpUrl;
    }
}
