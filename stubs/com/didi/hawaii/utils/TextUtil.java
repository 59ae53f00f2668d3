/*
 * Stands in for the map SDK's text helper (com.didi.hawaii.utils.TextUtil).
 */
package com.didi.hawaii.utils;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
