/*
 * Logging stub: log ignores its arguments and always returns 0.
 */
package com.didi.security.wireless.adapter;

class LogUtils {
    public LogUtils() {}

    public static int log(String tag, String s) {
        return 0;
    }
}
