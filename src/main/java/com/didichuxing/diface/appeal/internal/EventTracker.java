package com.didichuxing.diface.appeal.internal;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The appeal pages' tracking: each event goes to Omega under its id.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
