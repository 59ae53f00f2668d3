/*
 * Stores and reads TTS string settings in a private SharedPreferences file named by the lowercase
 * MD5 hex of "dd_tts_setting".
 */
package kx;

import android.content.Context;

public final class TtsSettings {

    public static final String PREFS_NAME = "dd_tts_setting";// tts 配置

    public static final String PREFS_FILE = CryptoUtils.md5Hex(PREFS_NAME.getBytes(), false);

    public static void putString(Context context, String key, String value) {
        // commit() writes the change before returning; its boolean result is not checked.
        context.getSharedPreferences(PREFS_FILE, 0).edit().putString(key, value).commit();
    }
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_FILE, 0).getString(key, defValue);
    }
}
