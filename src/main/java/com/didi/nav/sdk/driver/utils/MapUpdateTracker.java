package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the navigation map's updates of an order.
 */
public final class MapUpdateTracker {
    private MapUpdateTracker() {
    }

    /** The map updated while the order's navigation runs (its stage, the driver's settings). */
    public static void track(String orderId, int orderStage, String settings) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("stage", orderStage);
        attrs.put("settings", settings);
        Omega.trackEvent("map_order_nav_update", attrs);
    }
}
