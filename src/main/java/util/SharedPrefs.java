/*
 * Wraps one SharedPreferences file, named after the package plus "_preferences" and opened in
 * private mode. get builds a new wrapper on each call, and each getter returns the caller's
 * default when the key is absent.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences (the file the system's default preferences use); each put is
 * written at once.
 */
public class SharedPrefs {

    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefs get(Context context) {
        // The application context is used when there is one, so the wrapper keeps no shorter-lived
        // context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new SharedPrefs(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, with no result.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
