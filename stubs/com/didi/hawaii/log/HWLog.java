/*
 * Stands in for the map/navigation SDK's logger (com.didi.hawaii.log.HWLog): every call goes to
 * android.util.Log under its tag; the binary record call (writeBytes) only notes the record's size.
 */
package com.didi.hawaii.log;

import android.util.Log;

public final class HWLog {
    private static int logLevel = Log.INFO;

    private HWLog() {
    }

    /** A line at the given level (1 debug, otherwise info). */
    public static void log(int level, String tag, String msg) {
        logWithLevel(level, tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithLevel(int level, String tag, String msg) {
        Log.println(level <= 1 ? Log.WARN : Log.INFO, tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void writeBytes(byte kind, byte[] data, long timestamp) {
        Log.d("HWLog", "record kind=" + kind + " bytes=" + (data == null ? 0 : data.length) + " at " + timestamp);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getLogConfig() {
        return "";
    }
}
