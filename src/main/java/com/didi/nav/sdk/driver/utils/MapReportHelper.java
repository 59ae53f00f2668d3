package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the navigation map's state (to Omega): which step set it, its size and top padding,
 * whether the route was loading.
 */
public final class MapReportHelper {
    private MapReportHelper() {
    }

    public static void reportMapState(Context context, DidiMap map, int paddingTop, String from, boolean loading,
                                      boolean isOrder) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("from", from);
        attrs.put("padding_top", paddingTop);
        attrs.put("loading", loading ? 1 : 0);
        attrs.put("order", isOrder ? 1 : 0);
        if (map != null) {
            attrs.put("width", map.getWidth());
            attrs.put("height", map.getHeight());
        }
        Omega.trackEvent("map_nav_map_state", attrs);
    }
}
