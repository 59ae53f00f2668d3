package com.didi.nav.sdk.driver.utils;

/**
 * Checks of single coordinate values.
 */
public final class CoordinateChecker {
    private CoordinateChecker() {
    }

    /** Not a number, infinite or exactly 0 (no position). */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || value == 0;
    }
}
