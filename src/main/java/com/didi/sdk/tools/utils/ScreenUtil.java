/*
 * Reads the system Resources, so no Context is needed, and the sizes come from its display
 * metrics.
 */
package com.didi.sdk.tools.utils;

import android.content.res.Resources;

/**
 * The screen's size and the status bar's height, in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // The height is looked up by name among the platform's dimen resources. An id of 0 means
        // it was not found, and the height then reads as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
