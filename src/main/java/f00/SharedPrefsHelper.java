package f00;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The OneSdk's values kept on the device: one preferences file, changed through chained calls that
 * end in apply().
 */
public class SharedPrefsHelper {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public SharedPrefsHelper putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    /** The kept value of the key, read as the default's kind (Integer, Long, Boolean, String). */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /** Keeps the value under its own kind (Integer, Long, Boolean, else its text). */
    public SharedPrefsHelper put(String key, Object value) {
        if (value instanceof Integer) {
            editor().putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor().putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor().putBoolean(key, (Boolean) value);
        } else {
            editor().putString(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public java.util.Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public SharedPrefsHelper remove(String key) {
        editor().remove(key);
        return this;
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
