package cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named key-value store of strings, kept in memory and on the device (the app's preferences file
 * of that name), so what a page saved is read back after the page, or the app, starts again.
 */
public class CacheStore {
    private final String name;
    private final Map<String, Object> memory = new HashMap<>();
    /** Keys removed from the device, applied as soon as a context is at hand. */
    private final Set<String> disk = new HashSet<>();

    public CacheStore(String name) {
        this.name = name;
    }

    public synchronized void save(Context context, String key, String value) {
        memory.put(key, value);
        if (context != null) {
            preferences(context).edit().putString(key, value).apply();
        }
    }

    /** The value kept under the key, from memory or else from the device; null when none. */
    public synchronized Object load(Context context, String key) {
        Object value = memory.get(key);
        if (value == null && context != null) {
            value = preferences(context).getString(key, null);
            if (value != null) {
                memory.put(key, value);
            }
        }
        return value;
    }

    public synchronized void removeFromMemory(String key) {
        memory.remove(key);
    }

    public synchronized void removeFromDisk(String key) {
        disk.add(key);
    }

    private SharedPreferences preferences(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (!disk.isEmpty()) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : disk) {
                editor.remove(key);
            }
            editor.apply();
            disk.clear();
        }
        return preferences;
    }
}
