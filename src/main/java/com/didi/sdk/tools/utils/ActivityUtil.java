package com.didi.sdk.tools.utils;

import android.app.Activity;

/** Whether a page is gone or going, under the name some callers use (ActivityUtils). */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    public static boolean isActivityFinished(Activity activity) {
        return ActivityUtils.isInvalid(activity);
    }
}
