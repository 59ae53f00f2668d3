package com.didi.hawaii.utils;

import android.content.Context;

/** Density conversions of the map module's views. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
