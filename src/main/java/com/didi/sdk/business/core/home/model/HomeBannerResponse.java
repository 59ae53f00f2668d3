package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
/**
 * Answer of dIndexPopup: the banners (pop-ups) that the home page shows.
 */
public class HomeBannerResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("list")
        public ArrayList<BannerItem> list;
    }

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
