/*
 * Stands in for the map SDK's string helper (com.didi.hawaii.utils.StringUtil): emptiness and
 * UTF-8 URL encoding for request strings.
 */
package com.didi.hawaii.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
