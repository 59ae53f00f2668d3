package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the driver's navigation page (to Omega): the enlarged-intersection view opened (where
 * the car was, which step saw it, whether the route was loading).
 */
public final class DriverReportHelper {
    private DriverReportHelper() {
    }

    public static void reportBigViewStatus(Context context, DidiMap map, LatLng location, String from, boolean loading,
                                           boolean isOrder) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("from", from);
        attrs.put("loading", loading ? 1 : 0);
        attrs.put("order", isOrder ? 1 : 0);
        if (location != null) {
            attrs.put("lat", location.latitude);
            attrs.put("lng", location.longitude);
        }
        if (map != null) {
            attrs.put("zoom", map.getZoomLevel());
        }
        Omega.trackEvent("map_nav_big_view", attrs);
    }
}
