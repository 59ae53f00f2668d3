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

    /** The time now in whole seconds. */
    public static long currentTimestampSeconds() {
        return now() / 1000;
    }

    /** The time now in the pattern; an empty pattern gives "yyyy-MM-dd HH:mm:ss". */
    public static String formatCurrentTime(String pattern) {
        String p = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : pattern;
        return new java.text.SimpleDateFormat(p, java.util.Locale.getDefault()).format(new java.util.Date(now()));
    }
}
