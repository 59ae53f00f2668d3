/*
 * Gson-mapped model for a driver home response whose data carries the driver's profile, a list of
 * tools and a recommended banner area. Several keys accept two JSON names through SerializedName
 * alternates. Tool trims its tips text when it is read.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.util.CollectionUtil;
import com.didi.sdk.util.TextUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public DInfoData data;//数据

    public class DInfoData {
        /**
         * Gson reads either driver_info_kflower or the alternate driver_info into this field; when
         * writing JSON it uses driver_info_kflower.
         */
        @SerializedName(alternate = {"driver_info"}, value = "driver_info_kflower")
        public DriverInfo mDriverInfo;//个人信息
        /**
         * Same rule for the tool list: driver_tools_kflower is the main key and driver_tools is
         * also accepted.
         */
        @SerializedName(alternate = {"driver_tools"}, value = "driver_tools_kflower")
        public List<Tool> mTools;//小工具列表
        @SerializedName("recom_tool_area")
        public BannerInfo bannerInfo;//banner 信息

        /**
         * Valid only when the tool list holds at least one entry and driver info is present; the
         * banner is not checked.
         */
        public boolean isValid() {
            return !CollectionUtil.Companion.isEmpty(mTools)
                    && mDriverInfo != null;
        }
    }


    /**
     * Banner area made of a name and items, each item carrying its own click and impression
     * tracking URL lists.
     */
    public class BannerInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("items")
        public ArrayList<ToolItem> items;
    }

    public class ToolItem {

        @SerializedName("util_type")
        public String type;
        @SerializedName("util_title")
        public String title;
        @SerializedName("util_key")
        public String key;
        @SerializedName("util_icon")
        public String icon;
        @SerializedName("util_url")
        public String url;
        @SerializedName("util_h5_title")
        public String h5Title;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
    }

    public static class Tool {
        @SerializedName("util_type")
        public String mToolType;    //工具类型

        @SerializedName("util_title")
        public String mToolName;    //工具名称

        @SerializedName("util_h5_title")
        public String mToolH5Name;  //H5页面标题

        /**
         * util_icon_6 is the main key and util_icon is also accepted on read.
         */
        @SerializedName(alternate = {"util_icon"},value = "util_icon_6")
        public String mToolIconUrl; //图标地址

        @SerializedName("util_key")
        public String mToolKey;  //打点 标识

        @SerializedName("util_url")
        public String mToolUrl;     //入口url

        /**
         * 补贴提示语
         */
        @SerializedName("util_finance_text")
        public String tipsText;

        /**
         * 补贴提示语背景起始色
         */
        @SerializedName("util_finance_start_color")
        public String tipsBgStartColor;

        /**
         * 补贴提示语背景结束色
         */
        @SerializedName("util_finance_end_color")
        public String tipsBgEndColor;

        /**
         * 补贴提示语背景描边色
         */
        @SerializedName("util_finance_circle_color")
        public String tipsBgStrokeColor;

        /**
         * 补贴提示语字体颜色
         */
        @SerializedName("util_finance_font_color")
        public String tipsTextColor;

        /**
         * Tips longer than this many chars are cut by getTipsText.
         */
        private static final int MAX_TIPS_LENGTH = 6;


        /**
         * 返回裁剪后的提示语，最多6个字
         */
        public String getTipsText() {
            // Null or empty tips return null rather than an empty string.
            if (TextUtil.isEmpty(tipsText)) {
                return null;
            }

            // The cut result is written back into tipsText, so later reads and serialization see
            // it too. For example, an 8-char text keeps its first 6. Length is counted in UTF-16
            // units.
            if (tipsText.length() > MAX_TIPS_LENGTH) {
                tipsText = tipsText.substring(0, MAX_TIPS_LENGTH);
            }

            return tipsText;
        }
    }

    /**
     * Driver profile block with avatar, name, title, phone and a URL for editing the profile.
     */
    public class DriverInfo {
        @SerializedName("head_url")
        public String headUrl;
        @SerializedName("d_name")
        public String mName;
        @SerializedName("d_info_title")
        public String infoTitle;
        @SerializedName("d_info_cell")
        public String mDriverPhone;//手机号
        @SerializedName("d_info_url")
        public String mModifyDriverInfoUrl;

    }
}
