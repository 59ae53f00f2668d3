/*
 * Gives the process one shared accessor for the private "jvmti_sp_config" preferences file. Reads
 * go straight to the SharedPreferences object. Each put or clear goes through a single reused
 * Editor and is committed synchronously, so the change is on disk before the method returns.
 */
package hy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * Singleton wrapper around the JVMTI [SharedPreferences] file; every write is committed at once.
 *
 */
public class JvmtiPrefs {

    // Switch for JVMTI
    public static final String ENABLE_JVMTI = "enable_jvmti";

    // Build version
    public static final String BUILD_VERSION = "build_version";

    // Code coverage interval
    public static final String COVERAGE_INTERVAL = "coverage_interval";

    // Disable JVMTI by Phone Model
    public static final String DISABLE_PHONE_MODEL = "disable_phone_model";

    // Enable JVMTI additional functions
    public static final String ENABLE_FUNCTIONS = "enable_functions";

    public static final String SHARAED_PREFERENCE_NAME = "jvmti_sp_config";

    /**
     * Volatile so the double-checked read in getInstance sees a fully built object.
     */
    public static volatile JvmtiPrefs instance;

    public Context context;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public JvmtiPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(SHARAED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first context is used; later calls return the existing instance whatever context
     * they pass.
     */
    public static JvmtiPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (JvmtiPrefs.class) {
                if (instance == null) {
                    instance = new JvmtiPrefs(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // A null or empty value deletes the key rather than storing "", so getString then returns
        // its default; e.g. putString(BUILD_VERSION, "") removes build_version.
        boolean shouldSave = !TextUtils.isEmpty(value);
        if (shouldSave) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }

        commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public final void commit() {
        // commit writes on the calling thread and blocks until the file is saved.
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Per the SharedPreferences contract, the caller must not modify the returned set.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        this.editor.putStringSet(key, value);
        this.commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.commit();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.commit();
    }

    public void clear() {
        // Removes every key in this preferences file, not only the JVMTI keys declared above.
        this.editor.clear();
        this.commit();
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.commit();
    }
}
