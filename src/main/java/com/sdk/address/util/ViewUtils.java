package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.DensityUtil;

/** Sizes and colours of the address list's rows. */
public final class ViewUtils {
    static final String DEFAULT_COLOR = "#FF999999";

    private ViewUtils() {
    }

    public static int dp(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /** A colour the server sent, with its leading '#' (grey when none was sent). */
    public static String normalizeColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        return color.startsWith("#") ? color : "#" + color;
    }
}
