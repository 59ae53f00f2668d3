/*
 * Gson model of the reward carousel answer: data.items lists the entries, each with a title,
 * content, a jump link and its type, a highlight colour and an icon. RewardColors sits beside
 * RewardItem inside Detail and holds the carousel's text colours, gradient ends and background
 * pictures. Every field keeps the raw string the server sends, and absent keys stay null.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
/**
 * Answer of dGetIndexActs (resource d_swan_banner): the reward items that the home carousel shows.
 */
public class HomeRewardInfo extends BaseNetResponse {

    @SerializedName("data")
    public Detail data;

    public static class Detail {
        @SerializedName("items")
        public List<RewardItem> items;

        public static class RewardItem {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("jump_url")
            public String jumpUrl;
            /**
             * Kept as the string the server sends, so a caller that needs a number must parse it
             * and handle a value that is not numeric.
             */
            @SerializedName("jump_url_type")
            public String jumpUrlType;
            /**
             * A colour string as sent; nothing in this model parses or checks it.
             */
            @SerializedName("highlighted_text_color")
            public String highlightedTextColor;
            @SerializedName("icon")
            public String icon;
        }

        /** The carousel's colours and background pictures (VerticalCarouselView.bindInfo). */
        public static class RewardColors {
            @SerializedName("title_color")
            public String titleColor;
            @SerializedName("content_color")
            public String contentColor;
            /**
             * The two ends of the carousel's background gradient, kept as colour strings.
             */
            @SerializedName("background_color_start")
            public String backgroundColorStart;
            @SerializedName("background_color_end")
            public String backgroundColorEnd;
            /**
             * Addresses of the background pictures behind the title and at the right side.
             */
            @SerializedName("title_background_icon")
            public String titleBackgroundIcon;
            @SerializedName("right_background_icon")
            public String rightBackgroundIcon;
        }
    }
}
