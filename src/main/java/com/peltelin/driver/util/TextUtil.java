package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

/** Text checks and resource texts as the app's message models read them. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** The string resource, or "" without a context. */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
