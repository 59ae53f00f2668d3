package com.didi.sdk.foundation.tools;

import com.peltelin.driver.R;

/**
 * The app's shared pieces of art: {@link #placeholderRes} is what an image shows while it has none
 * of its own (no link, or its link failed to load).
 */
public final class AppHelper {

    private AppHelper() {
    }

    public static int placeholderRes() {
        return R.drawable.hh_common_image_placeholder;
    }
}
