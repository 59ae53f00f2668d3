/*
 * A typed home response for the index menu. Gson reads its IndexData payload from quick_links,
 * data_info, banner_info, driver_info and union_version, and the nested types mirror those JSON
 * objects field for field. QuickLink is the only type with logic: its jump_type may arrive as a
 * string or a number, and getJumpType folds both forms into one int. Section groups quick links
 * into titled rows.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.IndexData> {

    @Override
    public String toString() {
        return "NIndexMenuResponse{" +
                "data=" + data+
                '}';
    }

    /**
     * Each inner list in rows is one row of quick links. These fields have no SerializedName, so
     * when Gson reads a Section it matches the JSON keys title and rows by field name.
     */
    public static class Section {

        public String title;
        public List<List<IndexData.QuickLink>> rows;

    }


    public static class IndexData {

        @Override
        public String toString() {
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        /**
         * quickLinks is a flat list here, unlike Section.rows, which nests the links row by row.
         */
        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;
        @SerializedName("data_info")
        public ArrayList<MenuDataItem> dataInfo;
        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;
        @SerializedName("driver_info")
        public DriverInfo driverInfo;
        @SerializedName("union_version")
        public int unionVersion;

        public static class MenuDataItem {
            @Override
            public String toString() {
                return "Item{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }

            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("url")
            public String url;
        }

        public static class Banner {

            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }

            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("click_url")
            public String clickUrl;
        }

        public static class QuickLink {
            /**
             * These constants are compared with equals against the parsed jump_type. They are
             * Doubles because Gson turns a JSON number in an Object-typed field into a Double.
             */
            private static final String INTERIOR = "interior";

            private static final Double TYPE_ONE = 1.0;

            private static final Double TYPE_TWO = 2.0;

            private static final Double TYPE_THREE = 3.0;
            @SerializedName("image_url")
            public String imageUrl;

            /**
             * jump_type
             * 接口返回的可能是字符串:interior，也能是数字：1,2,3
             */
            @SerializedName("jump_type")
            public Object jumpUrlType;
            @SerializedName("jump_url")
            public String jumpUrl;
            @SerializedName("content")
            public String content;

            /**
             * Returns 0 for null or any value it does not recognise. A string counts only when it
             * equals interior exactly, which gives 1, so "1" or "Interior" give 0. A number maps
             * 1.0, 2.0 and 3.0 to 1, 2 and 3, so 4 or 1.5 give 0. Both interior and the number 1
             * therefore yield 1.
             */
            public int getJumpType() {
                int jumpType = 0;
                if (jumpUrlType instanceof String) {
                    jumpType = INTERIOR.equals(jumpUrlType) ? 1 : 0;
                } else if (jumpUrlType instanceof Double) {
                    if (TYPE_ONE.equals(jumpUrlType)) {
                        jumpType = 1;
                    } else if (TYPE_TWO.equals(jumpUrlType)) {
                        jumpType = 2;
                    } else if (TYPE_THREE.equals(jumpUrlType)) {
                        jumpType = 3;
                    }
                }

                return jumpType;
            }
        }

        public static class DriverInfo {
            @Override
            public String toString() {
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }

            @SerializedName("title_img_url")
            public String titleImgUrl;
            /**
             * regStatus and bizStatus are plain ints, and this class gives them no meaning. A
             * missing key leaves the value at 0.
             */
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("biz_status")
            public int bizStatus;
            @SerializedName("reg_url")
            public String regUrl;
        }

    }
}
