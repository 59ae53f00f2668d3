package com.peltelin.driver.util;

import android.content.Context;

/**
 * System-service lookup as the app's callers use it.
 */
public final class hundredthirteentfkejwpi_2 {
    private hundredthirteentfkejwpi_2() {
    }

    /** The system service of the given name from the context, or null without a context. */
    public static Object hundredthirteentfkejwpi(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
