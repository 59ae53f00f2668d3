package com.didichuxing.bigdata.dp.locsdk;

import android.util.Log;

/**
 * The location module's own log lines (tag "LocSDK").
 */
public final class LogHelper {
    public static final String TAG = "LocSDK";

    private LogHelper() {
    }

    public static void writeLog(String message) {
        Log.i(TAG, message);
    }
}
