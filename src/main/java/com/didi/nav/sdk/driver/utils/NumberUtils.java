package com.didi.nav.sdk.driver.utils;

/**
 * Number helpers of the driver map scenes.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Whether a coordinate is no number (NaN or infinite). */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }
}
