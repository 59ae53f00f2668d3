/*
 * Null-tolerant helpers: text or a collection counts as empty when null, and a string resource is
 * read only when a context is given.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

/** Small checks and lookups of the finish-order flow. */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        // The null check comes first, so isEmpty is never called on null.
        return list == null || list.isEmpty();
    }

    public static String getString(Context context, int resId) {
        return context != null ? context.getString(resId) : "";
    }
}
