/*
 * Gson model of the ad reply: the BaseNetResponse fields plus a data object that holds one list
 * per resource slot, keyed by slot name.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.splash.api.SplashApi;

import java.io.Serializable;
import java.util.ArrayList;

public class AdResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "AdResponse{" +
                "data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * The key comes from SplashApi's constant, so the parsed field matches the slot name that
         * the request sends.
         */
        @SerializedName(SplashApi.SplashConstants.SPLASH)
        public ArrayList<SplashResponse.Entity> splash;
        @SerializedName("d_swan_popup")
        public ArrayList<BannerResponse.BannerData> homeBanner;

        @Override
        public String toString() {
            return "Data{" + "splash=" + splash + ", homeBanner=" + homeBanner + '}';
        }
    }
}
