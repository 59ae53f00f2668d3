package com.didi.sdk.util;

import android.text.TextUtils;

/**
 * Text checks used by the SDK modules.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
