package com.didi.sdk.business.core.hotmap.mode;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of dHeatMapRecommend: places near the driver where orders are likely, each with its
 * hot tag, distance and features.
 */
public class RecommendListResponse extends BaseNetResponse {

    public Data data;

    @Nullable
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public String title;
        public List<RecommendItem> list;
    }

    public static class RecommendItem implements Serializable {
        public Detail detail;
        /** Distance from the driver as shown, e.g. "1.2km". */
        public String distance;
        public List<Feature> features;
    }

    public static class Detail implements Serializable {
        public String name;
        public String address;
        @SerializedName("hot_tag")
        public String hotTag;
        public double lat;
        public double lng;
    }

    public static class Feature implements Serializable {
        public String name;
    }
}
