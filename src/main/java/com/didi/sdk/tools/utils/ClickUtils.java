package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within the interval of the one before it counts as a double tap.
 */
public final class ClickUtils {

    public static final long FAST_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /** True when this tap follows the last accepted one within {@link #FAST_CLICK_INTERVAL} (a clock that started again counts none). */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    /** True when this tap is to be dropped (it follows the last one too closely). */
    public static boolean isBlocked() {
        return isFastDoubleClick();
    }
}
