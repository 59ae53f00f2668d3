/*
 * Holds shared log tags; log has an empty body, so every call produces no output.
 */
package com.didi.sdk.dpush;

public class LogUtil {

    public static final String TAG = "DPush-debug";


    public static final boolean IS_DEBUG = true;

    public static final String TPUSH_TAG =  TAG;

    public static final String GPUSH_TAG = TAG;


    public static void log(String tag, String msg) {
    }
}
