package com.didi.nav.sdk.driver.utils;

import n8.MapRouterLog;

/**
 * The log of one order's trip on the map (its lines carry the order).
 */
public class TripLogger {
    public final String orderId;

    public TripLogger(String orderId) {
        this.orderId = orderId;
    }

    public void log(String message) {
        MapRouterLog.logInfo("Trip " + orderId, message);
    }
}
