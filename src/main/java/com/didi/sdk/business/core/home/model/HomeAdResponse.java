package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of dIndexPopup: the ads of the home's pop-up slot, under the slot's resource name
 * ("d_swan_popup", which the request names) inside data.
 */
public class HomeAdResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("d_swan_popup")
        public ArrayList<HomeBannerResponse.BannerItem> homeBanner;
    }
}
