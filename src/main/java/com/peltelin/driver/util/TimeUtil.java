package com.peltelin.driver.util;

/** The wall clock the serving requests stamp their times with, in milliseconds. */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    /** The current time in pattern, or as yyyy-MM-dd HH:mm:ss when pattern is empty. */
    public static String formatCurrentTime(String pattern) {
        String p = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : pattern;
        return new java.text.SimpleDateFormat(p, java.util.Locale.US).format(new java.util.Date(now()));
    }
}
