package com.garmetro.finance.hebe.util;

import android.os.SystemClock;

/** Tells a tap that comes too soon after the last one. */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
