/*
 * Gson model of the boom-range answer: data holds a list of named circles, each given by a centre
 * point and a radius.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
/**
 * Answer of dGetBoomRangeList: the ranges of the driver's city where orders boom.
 */
public class HomeBoomRangeResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    /**
     * list stays null when the server leaves it out, because Gson leaves absent fields null.
     */
    public static class Data {
        @SerializedName("list")
        public List<Range> list;
    }

    public static class Range {
        @SerializedName("name")
        public String name;
        /**
         * If the key is missing, lat or lng reads 0.0, because Gson leaves primitives at their
         * default.
         */
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("radius")
        public int radius;
    }
}
