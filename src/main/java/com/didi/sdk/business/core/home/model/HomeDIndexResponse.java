/*
 * Gson model of the home index answer, with plain getters on data, driver info and detail so that
 * callers can walk from data to driverInfo to regUrl. Each getter returns its field as parsed, and
 * any level can be null when the server leaves it out, so callers check each step before going
 * deeper.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the home index request (dIndex/index): the driver's registration state and the items
 * that the home page shows.
 */
public class HomeDIndexResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    /**
     * Returns the parsed field unchanged; it is null when the answer carried no data.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("driver_info")
        public DriverInfo driverInfo;
        @SerializedName("detail")
        public Detail detail;

        public DriverInfo getDriverInfo() {
            return driverInfo;
        }

        public Detail getDetail() {
            return detail;
        }
    }

    /**
     * Only the registration link is read from driver_info.
     */
    public static class DriverInfo {
        /** Page where a visitor signs up as a driver. */
        @SerializedName("reg_url")
        public String regUrl;

        public String getRegUrl() {
            return regUrl;
        }
    }

    public static class Detail {
        @SerializedName("items")
        public ArrayList<Item> items;

        /**
         * One row of the home page's detail list: its text, a link with its integer type, a
         * highlight colour and an icon.
         */
        public static class Item {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("url")
            public String url;
            /**
             * An int here, so a missing key reads as 0, whereas HomeRewardInfo keeps its jump type
             * as a string.
             */
            @SerializedName("url_type")
            public int urlType;
            /**
             * Kept as the colour string the server sends; nothing in this model parses or checks
             * it.
             */
            @SerializedName("highlighted_text_color")
            public String highlightedTextColor;
            @SerializedName("icon")
            public String icon;
        }
    }
}
