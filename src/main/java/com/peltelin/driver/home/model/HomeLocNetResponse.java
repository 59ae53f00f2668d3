/*
 * A typed home response whose payload describes the location strip: city and POI names, a
 * visibility status, and a refresh period in seconds chosen by the server. The payload also acts
 * as a LocationProvider and hands itself over as its own action data.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.action.LocationProvider;

import java.io.Serializable;

public class HomeLocNetResponse extends HomeResponse<HomeLocNetResponse.LocInfo> implements Serializable{

    public static class LocInfo implements LocationProvider {
        public static final long DEFAULT_REFRESH_INTERVAL_MS = 3 * 60 * 1000; // 3min
        public static final long MIN_REFRESH_INTERVAL_SECONDS = 10L;
        public static final int VIEW_STATUS_HIDDEN = 0;
        public static final int VIEW_STATUS_VISIBLE = 1;

        @SerializedName("city_name")
        public String cityName;
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;
        @SerializedName("status")
        public int viewStatus;
        @SerializedName("poi_name")
        public String poiName;

        /**
         * The strip shows only when status is exactly 1 and at least one of cityName and poiName
         * is non-empty. Status 0, or any other value, hides it, and so does a visible status with
         * both names empty.
         */
        public boolean isDisplayable() {
            return viewStatus == VIEW_STATUS_VISIBLE
                    && (!TextUtil.isEmpty(cityName)
                    || !TextUtil.isEmpty(poiName));
        }

        /**
         * Intervals under 10 seconds fall back to three minutes, and so does a missing or zero
         * time_interval. For example, 30 gives 30000 ms and 5 gives 180000 ms.
         */
        public long getRefreshIntervalMs() {
            if (refreshIntervalInSeconds >= MIN_REFRESH_INTERVAL_SECONDS) {
                return refreshIntervalInSeconds * 1000L;
            }
            return DEFAULT_REFRESH_INTERVAL_MS;
        }

        @Override
        public String toString() {
            return "GeoReverseResponse{" +
                    ", cityName='" + cityName + '\'' +
                    ", viewStatus=" + viewStatus +
                    ", refreshIntervalInSeconds=" + refreshIntervalInSeconds +
                    ", poiName='" + poiName + '\'' +
                    '}';
        }

        @Override
        public Object getActionData() {
            return this;
        }

        @Override
        public int getActionType() {
            return 14;
        }

    }
}
