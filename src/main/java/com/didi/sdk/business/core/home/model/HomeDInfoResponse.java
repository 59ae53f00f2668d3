package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
/**
 * Answer of dInfo/index: the driver's info for the side bar (name, phone, edit-info page, medals),
 * its tools and its banners.
 */
public class HomeDInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public HomeInfo data;

    public static class HomeInfo {
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
        @SerializedName("driver_tools")
        public List<ToolItem> mTools;
        @SerializedName("recom_tool_area")
        public BannerInfo bannerInfo;
        /** 1 when the side bar may keep this answer to show it again offline. */
        @SerializedName("is_cache")
        public int isCache;

        public boolean hasCache() {
            return isCache == 1;
        }
    }

    public static class DriverInfo {
        @SerializedName("d_name")
        public String mName;
        @SerializedName("d_info_cell")
        public String mDriverPhone;
        @SerializedName("d_info_url")
        public String mModifyDriverInfoUrl;
        @SerializedName("head_url")
        public String mHeadUrl;
        /** Icon addresses of the driver's medals. */
        @SerializedName("driver_medals")
        public List<String> mDriverMedals;
        @SerializedName("driver_medals_url")
        public String mDriverMedalsUrl;
    }

    /** One tool of the side bar. */
    public static class ToolItem {
        @SerializedName("util_type")
        public String mToolType;
        @SerializedName("util_title")
        public String mToolName;
        @SerializedName("util_h5_title")
        public String mToolH5Name;
        @SerializedName("util_icon")
        public String mToolIconUrl;
        @SerializedName("util_key")
        public String mToolKey;
        @SerializedName("util_url")
        public String mToolUrl;
        /** 1 shows the red dot on the tool. */
        @SerializedName("util_show_little_red_dot")
        public Integer utilShowLittleRedDot;
        /** The remark reported when a tool with its red dot is tapped. */
        @SerializedName("util_click_little_red_dot")
        public String utilClickLittleRedDot;
        @SerializedName("extra_info")
        public String extraInfo;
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
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
        @SerializedName("imp_tracks")
        public java.util.ArrayList<String> impTracks;
    }
}
