package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar helpers for the app's pages, over gr.StatusBarUtil, which works on a window.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Lets the page draw under a transparent status bar; darkIcons keeps the icons readable on light pages. */
    public static void setTranslucent(Activity activity, boolean darkIcons) {
        gr.StatusBarUtil.applyStatusBar(activity.getWindow(), !darkIcons);
    }

    /** A transparent status bar with dark icons. */
    public static void setStatusBarTransparent(Activity activity) {
        gr.StatusBarUtil.setStatusBarTransparent(activity.getWindow());
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
