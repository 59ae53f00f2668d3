/*
 * Persists typed key-value data through the inherited CacheStore under the "didimap" id, using one
 * lazily created shared instance whose Context is fixed by the first getInstance call. Values are
 * saved as strings, and objects as JSON through JsonUtil. Typed getters read them back through
 * getString, parse them and fall back to the caller's default on a missing key or a parse failure.
 */
package com.sdk.poibase.store;

import android.content.Context;

import java.util.List;

import cache.CacheStore;

public class PoiStore extends CacheStore {

    public static final String ID = "didimap";
    public static final String STORE_NAME = "PoiStore";
    public static volatile PoiStore instance;
    public Context context;

    public PoiStore(Context context) {
        super(ID);
        this.context = context;
    }

    /**
     * Private, so creation only happens through getInstance; the recheck under the class lock
     * keeps concurrent first calls from building two stores.
     */
    private static void createInstance(Context context) {
        synchronized (PoiStore.class) {
            if (instance == null) {
                instance = new PoiStore(context);
            }
        }
    }

    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        Object val = getRawValue(key);
        // Raw bytes are decoded with the platform default charset; a stored value of any other
        // type gives defValue.
        if (val instanceof byte[])
            return new String((byte[]) val);
        if (val instanceof String) {
            return (String) val;
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        String defValueStr = "" + defValue;
        defValueStr = getString(key, defValueStr);
        try {
            return Integer.valueOf(defValueStr);
        } catch (Exception e) {
        }
        return defValue;
    }

    @Override
    public void removeFromMemory(String key) {
        // Overridden so that removing a key also calls removeFromDisk, not only the in-memory
        // removal.
        super.removeFromMemory(key);
        super.removeFromDisk(key);
    }

    public long getLong(String key, long defValue) {
        String defValueStr = "" + defValue;
        defValueStr = getString(key, defValueStr);
        try {
            return Long.valueOf(defValueStr);
        } catch (Exception e) {
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        super.save(this.context, key, "" + value);
    }

    public void putLong(String key, long value) {
        super.save(this.context, key, "" + value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String defValueStr = "" + defValue;
        defValueStr = getString(key, defValueStr);
        try {
            return Boolean.valueOf(defValueStr);
        } catch (Exception e) {
        }
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        super.save(this.context, key, "" + value);
    }

    public void putString(String key, String value) {
        super.save(this.context, key, value);
    }


    public void putObject(String key, Object value) {
        // A null object is ignored rather than saved, so an earlier value under the key stays.
        if (value == null) {
            return;
        }
        save(this.context, key, JsonUtil.toJson(value));
    }

    public Object getRawValue(String key) {
        return super.load(this.context, key);
    }

    public <T> List<T> getList(String key, Class<T> clazz) {
        String listJson = getString(key, null);
        // A missing key gives null, not an empty list; a present value goes to
        // JsonUtil.fromJsonList, whose parse errors are not caught here.
        if (listJson == null) {
            return null;
        }
        return JsonUtil.fromJsonList(listJson, clazz);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String objectJson = getString(key, null);
        if (objectJson == null) {
            return null;
        }
        return JsonUtil.fromJson(objectJson, clazz);
    }


}
