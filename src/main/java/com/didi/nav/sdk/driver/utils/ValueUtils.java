package com.didi.nav.sdk.driver.utils;

/**
 * Value checks of the car-pool scenes.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** Whether a coordinate is no number or 0 (a position never reported). */
    public static boolean isInvalidValue(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || value == 0;
    }
}
