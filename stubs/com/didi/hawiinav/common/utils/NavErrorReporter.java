package com.didi.hawiinav.common.utils;

import android.util.Log;

/**
 * Stand-in for the guidance SDK's error reporter (com.didi.hawiinav.common.utils.NavErrorReporter):
 * the SDK sends an error line to its collection server; here it goes to the log.
 */
public final class NavErrorReporter {
    public static final String TAG = "NavErrorReporter";

    private NavErrorReporter() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }
}
