package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one order's trip on the map from its start: the order, its type, when and between which
 * points.
 */
public class TripTracker {
    public final String orderId;
    public final int tripType;
    public final long startTime;

    TripTracker(String orderId, int tripType, long startTime) {
        this.orderId = orderId;
        this.tripType = tripType;
        this.startTime = startTime;
    }

    /** The trip's start is tracked now. */
    public static TripTracker create(Context context, String orderId, int tripType, long startTime,
            RoutePoint start, RoutePoint end) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("trip_type", tripType);
        attrs.put("time", startTime);
        if (start != null && start.position != null) {
            attrs.put("start", start.position.latitude + "," + start.position.longitude);
        }
        if (end != null && end.position != null) {
            attrs.put("end", end.position.latitude + "," + end.position.longitude);
        }
        Omega.trackEvent("map_order_trip_start", attrs);
        return new TripTracker(orderId, tripType, startTime);
    }
}
