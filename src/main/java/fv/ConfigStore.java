/*
 * Read side of the "imconfig" preferences, backed by an in-memory cache that it shares with the
 * ConfigEditor singleton. Typed getters check the cache first, then fall back to SharedPreferences
 * and cache what they find. Because the editor's put methods write into the same map, pending
 * values reach these getters before they reach disk. getString alone reads the file directly and
 * so misses unflushed writes.
 */
package fv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    public static ConfigStore instance;
    public ConcurrentHashMap<String, Object> cache;
    public ConfigEditor editor;
    public SharedPreferences prefs;
    
    public ConfigStore(Context context) {
        this.cache = new ConcurrentHashMap<String, Object>();
        this.prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        this.editor = ConfigEditor.getInstance();
        // Points the shared editor at this store's file and cache; constructing another
        // ConfigStore redirects it again.
        this.editor.setEditor(this.prefs.edit());
        // the editor writes pending values into this cache
        this.editor.setValues(this.cache);
    }
    
    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }
    
    public float getFloat(String key, int defValue) {
        float result = Float.MIN_VALUE;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            // A cached object may be any boxed type the editor stored, so it is parsed from its
            // string form; a cached Integer 2 gives 2.0f.
            return Float.parseFloat(String.valueOf(cached));
        }
        else if (this.prefs.contains(key)) {
            result = this.prefs.getFloat(key, (float)defValue);
            this.cache.put(key, result);
        }
        // The MIN_VALUE start value marks a key missing from both cache and file, which then
        // yields defValue widened to float.
        if (result == Float.MIN_VALUE) {
            result = (float)defValue;
        }
        return result;
    }
    
    public long getLong(String key, long defValue) {
        long result = Long.MIN_VALUE;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            return Long.parseLong(String.valueOf(cached));
        }
        else if (this.prefs.contains(key)) {
            result = this.prefs.getLong(key, defValue);
            this.cache.put(key, result);
        }
        if (result == Long.MIN_VALUE) {
            result = defValue;
        }
        return result;
    }
    
    public ConfigEditor getEditor() {
        return this.editor;
    }
    
    public String getCachedString(final String key, final String defValue) {
        String result = null;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            result = String.valueOf(cached);
        }
        else if (this.prefs.contains(key) && (result = this.prefs.getString(key, defValue)) != null) {
            this.cache.put(key, result);
        }
        return (result != null) ? result : defValue;
    }
    
    public int getInt(String key, int defValue) {
        int result = Integer.MIN_VALUE;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            return Integer.parseInt(String.valueOf(cached));
        }
        else if (this.prefs.contains(key)) {
            result = this.prefs.getInt(key, defValue);
            this.cache.put(key, result);
        }
        if (result == Integer.MIN_VALUE) {
            result = defValue;
        }
        return result;
    }
    
    public boolean getBoolean(String key, boolean defValue) {
        boolean result = defValue;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            // Any cached text other than "true", ignoring case, reads as false, so a cached String
            // "yes" gives false.
            result = Boolean.parseBoolean(String.valueOf(cached));
        }
        else if (this.prefs.contains(key)) {
            result = this.prefs.getBoolean(key, defValue);
            this.cache.put(key, result);
        }
        return result;
    }
    
    /**
     * Works like getLong but takes an int default, widened to long both for the prefs lookup and
     * for the missing-key result.
     */
    public long getLongWithIntDefault(String key, int defValue) {
        long result = Long.MIN_VALUE;
        final Object cached = this.cache.get(key);
        if (cached != null) {
            return Long.parseLong(String.valueOf(cached));
        }
        else if (this.prefs.contains(key)) {
            result = this.prefs.getLong(key, (long)defValue);
            this.cache.put(key, result);
        }
        if (result == Long.MIN_VALUE) {
            result = (long)defValue;
        }
        return result;
    }
}
