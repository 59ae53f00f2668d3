package com.didichuxing.diface.appeal.internal;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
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

    public static void track(String eventId) {
        track(eventId, new HashMap<String, Object>());
    }

    /** The event with the code it ended on ("code"). */
    public static void track(String eventId, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track(eventId, params);
    }
}
