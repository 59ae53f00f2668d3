package com.didi.sdk.util;

import android.content.Context;

import k6.StatusBarUtils;

/** Window measures for views placed over a page. */
public final class WindowUtil {

    private WindowUtil() {
    }

    /** What a layout-fullscreen page has under the status bar at its top: the status bar's height. */
    public static int getTopInset(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
