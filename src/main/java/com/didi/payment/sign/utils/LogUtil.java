/*
 * Writes info and debug lines under the one tag PaySign; the two-argument forms prefix the
 * message, e.g. fi("Sign", "ok") logs "Sign ok".
 */
package com.didi.payment.sign.utils;

import android.util.Log;

/** The sign SDK's log. */
public final class LogUtil {

    private static final String TAG = "PaySign";

    private LogUtil() {
    }

    public static void fi(String msg) {
        Log.i(TAG, msg);
    }

    public static void fi(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }
}
