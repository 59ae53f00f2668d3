package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Stand-in for the guidance SDK's statistics reporter (com.didi.hawiinav.common.utils.StatReporter):
 * an event with its attributes, to Omega.
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static void report(String eventName, Map<String, ?> stats) {
        if (stats != null) {
            Omega.trackEvent(eventName, stats);
        }
    }
}
