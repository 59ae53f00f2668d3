package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

/**
 * The face SDK's debug log (tag "DiFace").
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String message) {
        Log.d("DiFace", String.valueOf(message));
    }
}
