package com.didi.sdk.tools.utils;

import android.app.Activity;

/** Whether a page can still be used, under the name some callers use (ActivityUtils). */
public final class ActivityChecker {

    private ActivityChecker() {
    }

    public static boolean isActivityInvalid(Activity activity) {
        return ActivityUtils.isActivityInvalid(activity);
    }
}
