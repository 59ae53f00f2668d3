/*
 * Converts dp to whole pixels by the display metrics' density, rounding to the nearest; dip2px,
 * dpToPx and dp(Context, float) all delegate to dp2px.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.util.TypedValue;

/** Density-independent sizes in pixels on this screen. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Example: 16 dp at density 2.75 is 44.0, so 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixels of dp on this device's screen, for callers without a context. */
    public static int dp(float dp) {
        // Reads the system resources' metrics, so the result can differ from the context overloads
        // when the app's resources use other metrics.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, android.content.res.Resources.getSystem().getDisplayMetrics()));
    }
}
