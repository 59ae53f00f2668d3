package com.didi.sdk.util;

/**
 * String checks of the SDK modules.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
