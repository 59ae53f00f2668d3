package com.didi.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics as the app's callers read them.
 */
public final class DisplayMetricsUtil {
    private DisplayMetricsUtil() {
    }

    /** The display metrics of the context's resources. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
