/*
 * Gson model of the home card answer: data carries one title, body text, jump link and integer
 * status.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dGetHomeCard: the recommendation card that the home page shows.
 */
public class HomeCardInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("jump_url")
        public String jumpUrl;
        /**
         * status is a primitive int, so a missing key reads as 0 rather than null.
         */
        @SerializedName("status")
        public int status;
    }
}
