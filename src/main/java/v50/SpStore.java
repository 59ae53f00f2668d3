package v50;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade SDK's own preferences: what it stored about the last upgrade (task, version, type,
 * app version, downloaded package) and when a dialog was last ignored or shown.
 */
public class SpStore {

    public static final String SP_NAME = "upgrade_sdk_sp";

    public static volatile SpStore instance;

    public final SharedPreferences sp;

    private SpStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore(context);
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
