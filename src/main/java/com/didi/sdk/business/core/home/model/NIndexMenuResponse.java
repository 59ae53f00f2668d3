/*
 * Gson model for a home index menu response, with its payload typed as Data through HomeResponse.
 * Data gathers service info, driver registration status, data cells, banners, quick links, a
 * header cell and a message bubble, each mapped from its own JSON key. QuickLink turns its
 * jump_type string into a numeric open mode through getJumpType.
 */
package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {
    @Override
    public String toString() {
        // data is the payload field from HomeResponse, so the printed form depends on
        // Data.toString.
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Group of quick-link rows, where items is a list of rows and each row is a list of links.
     * With no SerializedName, its fields use their Java names as JSON keys.
     */
    public static class QuickLinkGroup {
        public String title;
        public List<List<Data.QuickLink>> items;
    }

    public static class Data {

        @Override
        public String toString() {
            // Only dataInfo, bannerInfo and driverInfo are printed; the other fields are left out.
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        @SerializedName("serv_info")
        public ServInfo servInfo;

        @SerializedName("driver_info")
        public NIndexDriverInfo driverInfo;

        /**
         * SubInfo entries for the data area; headInfo reuses the same type for a single header
         * cell.
         */
        @SerializedName("data_info")
        public ArrayList<SubInfo> dataInfo;

        @SerializedName("data_more")
        public DataMore dataMore;

        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;

        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;

        @SerializedName("head_info")
        public SubInfo headInfo;

        @SerializedName("msg_bubble_info")
        public BubbleInfo titleMsgBtnBubble;

        /**
         * An absent union_version key leaves this at 0.
         */
        @SerializedName("union_version")
        public int unionVersion;

        public static class SubInfo {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            /**
             * url_type is read as an int, so it stays 0 when the key is absent.
             */
            @SerializedName("url_type")
            public int urlType;
            @SerializedName("url")
            public String url;
        }

        public static class DataMore {
            @SerializedName("title")
            public String title;

            @SerializedName("url_type")
            public int urlType;

            @SerializedName("url")
            public String url;
        }

        public static class ServInfo {
            @SerializedName("serv_msg")
            public String servMsg;
            @SerializedName("serv_standard_url")
            public String servStandardUrl;

            @Override
            public String toString() {
                return "ServInfo{" +
                        "servMsg='" + servMsg + '\'' +
                        ", servStandardUrl=" + servStandardUrl +
                        '}';
            }
        }

        public static class NIndexDriverInfo {
            @SerializedName("title_img_url")
            public String titleImgUrl;
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("biz_status")
            public int bizStatus;
            @SerializedName("reg_url")
            public String regUrl;

            @Override
            public String toString() {
                // The output is labelled DriverInfo rather than with the class name.
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }
        }

        public static class Banner {
            @SerializedName("click_url")
            public String clickUrl;
            @SerializedName("img_url")
            public String imgUrl;

            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }
        }

        public static class QuickLink {
            @SerializedName("background_color_start")
            public String bgColorStart;

            @SerializedName("background_color_end")
            public String bgColorEnd;

            @SerializedName("icon_url")
            public String iconUrl;

            @SerializedName("title")
            public String title;

            @SerializedName("desc")
            public String desc;

            @SerializedName("jump_url")
            public String jumpUrl;

            /**
             * Kept private with no accessor in this class; open-mode decisions use jumpUrlType
             * instead.
             */
            @SerializedName("type")
            private String type;

            @SerializedName("jump_type")
            public String jumpUrlType;

            @SerializedName("log_data")
            public Map<String, Object> logData;

            /**
             * Strings that jump_type is matched against in getJumpType.
             */
            private static final String INTERIOR_TYPE = "interior";
            private static final String THIRD_TYPE = "third";
            private static final String H5_TYPE = "h5";

            /**
             * 快捷链接 打开方式枚举
             *
             * @return 0,没有应用场景
             * 1,打开内置广场页
             * 2,唤起第三方应用
             */
            public int getJumpType() {
                // A Java switch on a null string throws NullPointerException, so a missing
                // jump_type is mapped to 0 before the switch.
                if (jumpUrlType == null) {
                    return 0;
                }
                // A String switch compares with equals and is case-sensitive: "interior" gives 1
                // and "third" gives 2, while "h5", "Interior" or any unknown value gives 0.
                switch (jumpUrlType) {
                    case INTERIOR_TYPE:
                        return 1;
                    case THIRD_TYPE:
                        return 2;
                    // h5 shares the default branch, so it gets the same 0 as having no special
                    // open mode.
                    case H5_TYPE:
                    default:
                        return 0;
                }
            }
        }

        public static class BubbleInfo {
            @SerializedName("image_url")
            public String imageUrl;

            @SerializedName("jump_url")
            public String jumpUrl;

            @SerializedName("bubble_text")
            public String bubbleText;
        }
    }
}
