package com.didi.sdk.tools.utils;

import androidx.fragment.app.FragmentActivity;

/** Whether a page is gone or going, under the name some callers use (ActivityUtils). */
public final class FragmentActivityUtil {

    private FragmentActivityUtil() {
    }

    public static boolean isFinished(FragmentActivity activity) {
        return ActivityUtils.isInvalid(activity);
    }
}
