package com.garmetro.finance.hebe.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** The monthly pay's events, sent to the analytics SDK. */
public class HebeTracker {

    public static void track(String key, Map<String, Object> params) {
        Omega.trackEvent(key, params);
    }

    public static void trackEvent(String key) {
        Omega.trackEvent(key);
    }
}
