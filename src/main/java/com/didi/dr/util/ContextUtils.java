package com.didi.dr.util;

import android.content.Context;

/**
 * The driving recorder's context helper: z0.SignedRequest keeps the application's context, not
 * the caller's.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }
}
