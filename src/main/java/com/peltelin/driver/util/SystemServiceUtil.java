package com.peltelin.driver.util;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Looks up Android system services (Context.getSystemService) in one place: a missing context
 * gives null, as a service the device lacks does.
 */
public final class SystemServiceUtil {

    private SystemServiceUtil() {
    }

    /** The system service of that name (a Context.*_SERVICE constant), or null. */
    @Nullable
    public static Object getSystemService(@Nullable Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        return context.getSystemService(name);
    }

    @Nullable
    public static Object getService(@Nullable Context context, String name) {
        return getSystemService(context, name);
    }
}
