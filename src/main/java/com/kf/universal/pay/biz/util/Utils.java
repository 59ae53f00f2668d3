package com.kf.universal.pay.biz.util;

import android.os.SystemClock;

/** Helpers of the cashier's pages. */
public class Utils {

    /** Taps closer than this count as one. */
    public static final long FAST_CLICK_MS = 500L;

    private static long lastClick;

    private Utils() {
    }

    /** True when this tap follows the last one too closely (not when the clock started again since). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastClick && now - lastClick < FAST_CLICK_MS;
        lastClick = now;
        return fast;
    }
}
