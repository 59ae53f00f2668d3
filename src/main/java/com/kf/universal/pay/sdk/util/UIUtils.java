/*
 * Pixel helpers that read the context's display metrics.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;

/** Screen sizes for the pay pages. */
public class UIUtils {

    private UIUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dip at
     * density 2.75 is 27.5, which becomes 28.
     */
    public static int dip2pxInt(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
