package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;

/**
 * Stand-in for the navigation SDK's helpers (com.didi.hawiinav.common.utils.NaviUtils): the
 * "way out" network timeout window, the request timeouts, error logging and the pack strategy
 * switch.
 */
public final class NaviUtils {
    public static boolean wayoutTimeoutRunning;
    public static int timeoutResets;
    public static boolean packStrategySwitchEnabled;

    private NaviUtils() {
    }

    public static void startWayoutTimeout() {
        wayoutTimeoutRunning = true;
    }

    public static void stopWayoutTimeout() {
        wayoutTimeoutRunning = false;
    }

    /** Puts the network request timeouts back to their defaults. */
    public static void resetTimeouts() {
        timeoutResets++;
    }

    public static void logError(String message) {
        HWLog.log("nv", message);
    }

    public static boolean isPackStrategySwitchEnabled() {
        return packStrategySwitchEnabled;
    }
}
