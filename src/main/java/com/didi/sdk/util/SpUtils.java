/*
 * Keeps single values in the private preferences file named by FILE. put picks the typed setter
 * from the value's runtime class, and get picks the getter from the default's class, so read a key
 * with a default of the type it was written with.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's default preferences file, read back with the type of their default. */
public final class SpUtils {
    static final String FILE = "sp_utils";

    private SpUtils() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        // Types other than these four are stored as their String.valueOf text, so a Double 1.5
        // becomes "1.5". A null value goes to putString(null), which removes the key.
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
