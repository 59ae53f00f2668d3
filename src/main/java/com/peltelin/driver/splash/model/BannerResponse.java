/*
 * Gson model of a banner or popup reply whose data holds a single banner item; the same item type
 * also fills the popup list in AdResponse.Data.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerResponse extends BaseNetResponse {

    @SerializedName("data")
    public BannerData mData;

    /**
     * Several field names differ from their JSON keys: image maps to pic_url, link to
     * to_page_link, popup_h5 to displayH5Url and activity_id to id.
     */
    public static class BannerData {
        @SerializedName("image")
        public String pic_url;
        @SerializedName("link")
        public String to_page_link;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;
        @SerializedName("h5_display_ratio")
        public float h5DisplayRatio;
        @SerializedName("popup_h5")
        public String displayH5Url;
        @SerializedName("activity_id")
        public String id;
        @SerializedName("zx_act_main_part")
        public String zxActMainPart;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
        @SerializedName("type")
        public String type;
    }
}
