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
