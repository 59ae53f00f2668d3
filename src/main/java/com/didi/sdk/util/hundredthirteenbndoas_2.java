package com.didi.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics as the app's callers read them.
 */
public final class hundredthirteenbndoas_2 {
    private hundredthirteenbndoas_2() {
    }

    /** The display metrics of the context's resources. */
    public static DisplayMetrics hundredthirteenkgwxvmefm(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
