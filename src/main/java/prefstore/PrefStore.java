package prefstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The location SDK's own preferences ("locsdk_prefs"): numbers and text as they are, an object as
 * its JSON text, read back into the class asked for (null when missing or unreadable).
 */
public class PrefStore {

    public static final String PREFS_NAME = "locsdk_prefs";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A store over the app's "locsdk_prefs"; the system keeps one set of preferences per name. */
    public static PrefStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new PrefStore(app != null ? app : context);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }
}
