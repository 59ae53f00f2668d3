package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * The banners (pop-ups) that the home page shows: one item of the dIndexPopup answer
 * (HomeAdResponse).
 */
public class HomeBannerResponse {

    public static class BannerItem {
        @SerializedName("image")
        public String image;
        @SerializedName("link")
        public String link;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
    }
}
