package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the order route's life.
 */
public final class DriverLogUtils {
    private DriverLogUtils() {
    }

    /** The order's route left the page (where it was requested from, the page layout). */
    public static void reportRouteEnd(String orderId, int requestSource, int layoutMode) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("source", requestSource);
        attrs.put("layout", layoutMode);
        Omega.trackEvent("map_order_route_end", attrs);
    }
}
