package com.didi.sdk.business.core.statedetection.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of dHeatMapRecommend for the state-detection page: places near the driver where orders
 * are likely, each with its labels and an optional recommendation strip (the fields the hot-map
 * row, CommonItemHotMapRecommendViewHolder, shows).
 */
public class StateDetectHotMapRecommendResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public String title;
        public List<Item> items;

        public static class Item {
            public String name;
            public String address;
            /** The place as the row names it. */
            public String location;
            /** Distance and direction as shown, e.g. "1.2km north". */
            @SerializedName("address_desc")
            public String addressDesc;
            public List<Label> labels;
            public Recommend recommend;
            @SerializedName("show_divider")
            public boolean showDivider;

            public static class Label {
                public String text;
                @SerializedName("text_color")
                public String textColor;
                @SerializedName("bg_color")
                public String bgColor;
            }

            public static class Recommend {
                @SerializedName("bg_color")
                public String bgColor;
                @SerializedName("icon_url")
                public String iconUrl;
                public String text;
                @SerializedName("text_color")
                public String textColor;
                @SerializedName("highlight_text")
                public String highlightText;
                @SerializedName("highlight_color")
                public String highlightColor;
                @SerializedName("guide_text")
                public String guideText;
                @SerializedName("guide_icon_url")
                public String guideIconUrl;
            }
        }
    }
}
