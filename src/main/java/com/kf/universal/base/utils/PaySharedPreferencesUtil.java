/*
 * Reads and writes booleans in the private universal_pay preferences file.
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The cashier's saved choices. */
public class PaySharedPreferencesUtil {

    private static final String NAME = "universal_pay";

    private PaySharedPreferencesUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, while a read right after already sees the new
        // value in memory.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
