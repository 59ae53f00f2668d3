/*
 * Converts dp to whole pixels by the screen density, rounding to nearest; 10dp at density 1.5
 * gives 15.
 */
package com.kf.universal.pay.onecar.util;

import android.content.Context;

/** Sizes of the cashier's views. */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
