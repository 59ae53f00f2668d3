package com.didi.common.map;

import android.util.Log;

/** The common map's log: debug lines under their tag. */
public final class MapLogger {
    private MapLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
