/*
 * Stands in for the map SDK's event log (com.didi.hawaii.utils.EventLogger): writes a named event
 * and its value to the SDK log (here android.util.Log).
 */
package com.didi.hawaii.utils;

import android.util.Log;

public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event, String value) {
        Log.i("hawaii-event", event + ": " + value);
    }
}
