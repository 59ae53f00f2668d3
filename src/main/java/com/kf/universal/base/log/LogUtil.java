/*
 * Writes info-level lines under the single UniversalPay tag; the two-argument form folds its tag
 * into the message.
 */
package com.kf.universal.base.log;

import android.util.Log;

/** The cashier's log. */
public class LogUtil {

    private static final String TAG = "UniversalPay";

    private LogUtil() {
    }

    public static void fi(String msg) {
        Log.i(TAG, msg);
    }

    public static void fi(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }
}
