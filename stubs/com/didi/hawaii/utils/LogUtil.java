/*
 * Stands in for the map SDK's log helper (com.didi.hawaii.utils.LogUtil): writes a titled line to
 * the SDK log (here android.util.Log).
 */
package com.didi.hawaii.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String title, String content) {
        Log.i("hawaii", title + ": " + content);
    }
}
