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
}
