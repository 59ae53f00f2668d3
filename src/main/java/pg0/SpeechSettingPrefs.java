/*
 * Stores speech settings as ints and strings in one private SharedPreferences file, whose name is
 * derived once from the raw name when the class loads.
 */
package pg0;

import android.content.Context;

import kx.CryptoUtils;

public final class SpeechSettingPrefs {
    // Preferences are stored under the encoded form of the raw file name.
    public static final String PREF_FILE_NAME;
    public static final String PREF_FILE_RAW = "dd_speech_setting";

    static {
        // The literal equals PREF_FILE_RAW, and getBytes uses the platform's default charset.
        byte[] bytes = "dd_speech_setting".getBytes();
        PREF_FILE_NAME = CryptoUtils.md5Hex(bytes, false);
    }

    public static void saveInt(Context context, String key, int value) {
        // Mode 0 is MODE_PRIVATE. apply updates the in-memory value at once and writes to disk in
        // the background, so a crash right after the call can lose the value.
        context.getSharedPreferences(PREF_FILE_NAME, 0).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_FILE_NAME, 0).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_FILE_NAME, 0).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREF_FILE_NAME, 0).getInt(key, defaultValue);
    }
}
