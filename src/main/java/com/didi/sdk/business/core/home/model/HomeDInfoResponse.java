package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
/**
 * Answer of dInfo/index: the driver's info for the side bar and its banners.
 */
public class HomeDInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public HomeInfo data;

    public static class HomeInfo {
        @SerializedName("recom_tool_area")
        public BannerInfo bannerInfo;
    }

    public static class BannerInfo {
        @SerializedName("items")
        public List<BannerItem> items;
    }

    public static class BannerItem {
        @SerializedName("util_title")
        public String title;
        @SerializedName("util_icon")
        public String icon;
        @SerializedName("util_url")
        public String url;
    }
}
