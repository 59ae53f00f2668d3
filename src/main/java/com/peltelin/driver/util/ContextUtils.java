package com.peltelin.driver.util;

import android.content.Context;

/**
 * A system service of the given context (Context.LAYOUT_INFLATER_SERVICE, ACTIVITY_SERVICE, ...);
 * null without a context.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }

    public static Object getService(Context context, String name) {
        return getSystemService(context, name);
    }
}
