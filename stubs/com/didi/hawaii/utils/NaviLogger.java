package com.didi.hawaii.utils;

import com.didi.hawaii.log.HWLog;

/**
 * Stand-in for the map SDK's navigation log (com.didi.hawaii.utils.NaviLogger): lines go to the
 * SDK log.
 */
public final class NaviLogger {
    private NaviLogger() {
    }

    public static void log(String message) {
        HWLog.log("navi", message);
    }
}
