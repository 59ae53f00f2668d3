package com.peltelin.driver.util;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Events that the app's track service sends for other modules: an event on a page, with optional
 * extra parameters (sent as TrackEventUtil sends its events, the page under "page").
 */
public final class DriverTracker {

    private DriverTracker() {
    }

    /** From the home screen on, every event carries the signed-in driver's id. */
    public static void init() {
        EventTracker.getInstance().setGlobalParam("driver_id", DriverInfoProvider.getInstance().getId());
    }

    public static void trackEvent(String eventId, String pageName) {
        trackEventWithExtras(eventId, pageName, null);
    }

    /** A tap on a marketing resource (the splash ad, a banner), with the resource's log data. */
    public static void trackMarketingResourceClick(String resource, Map<String, Object> logData) {
        Map<String, Object> extra = new HashMap<>();
        if (logData != null) {
            extra.putAll(logData);
        }
        extra.put("resource", resource);
        EventTracker.getInstance().trackEventWithParams("hh_marketing_resource_ck", extra);
    }

    public static void trackEventWithExtras(String eventId, String pageName, Map<String, Object> extra) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        if (extra != null) {
            map.putAll(extra);
        }
        EventTracker.getInstance().trackEventWithParams(eventId, map);
    }
}
