package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the marketing resources (the splash ad and the like): shown, and failed to show with
 * the reason (1 = its image could not be had, 2 = the server's answer was an error).
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    public static void trackMarketingResourceShow(String resource, Map<String, Object> logData) {
        EventTracker.getInstance().trackEventWithParams("hh_marketing_resource_sw", params(resource, logData));
    }

    public static void trackMarketingResourceFailShow(String resource, int reason, Map<String, Object> logData) {
        Map<String, Object> map = params(resource, logData);
        map.put("fail_type", reason);
        EventTracker.getInstance().trackEventWithParams("hh_marketing_resource_fail_sw", map);
    }

    private static Map<String, Object> params(String resource, Map<String, Object> logData) {
        Map<String, Object> map = new HashMap<>();
        if (logData != null) {
            map.putAll(logData);
        }
        map.put("resource", resource);
        return map;
    }
}
