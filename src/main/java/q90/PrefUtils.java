/*
 * Wraps one private preferences file as a lazily built, app-wide singleton; callers reach it
 * through getInstance and write flags with putBoolean, which saves in the background.
 */
package q90;

import android.content.Context;
import android.content.SharedPreferences;

import w80.AppContext;

/**
 * The app's general preferences (flags such as "have_new_version" that the upgrade check keeps).
 */
public final class PrefUtils {

    public static final String PREF_NAME = "driver_prefs";

    public static volatile PrefUtils instance;

    public final SharedPreferences prefs;

    private PrefUtils(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PrefUtils getInstance() {
        if (instance == null) {
            synchronized (PrefUtils.class) {
                // The second check under the lock stops two racing threads from each building an
                // instance.
                if (instance == null) {
                    instance = new PrefUtils(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
