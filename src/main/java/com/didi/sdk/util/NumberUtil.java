package com.didi.sdk.util;

import android.text.TextUtils;

/** Number checks for text (the pickers' selected values). */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** True when text is a whole number of decimal digits (an optional leading minus sign). */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int start = text.charAt(0) == '-' ? 1 : 0;
        if (start == text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
