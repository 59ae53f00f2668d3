/*
 * Persists typed key-value settings through the inherited CacheStore under its own id, using one
 * lazily created shared instance. Typed puts save values as strings, and objects as JSON through
 * JsonUtil. Typed gets read them back through getString and parse them, returning the caller's
 * default when the key is missing or cannot be parsed.
 */
package com.sdk.poibase.store;

import android.content.Context;

import java.util.List;

import cache.CacheStore;

public class AddressPoiStore extends CacheStore {

    public static final String ID = "didimap_address";
    public static final String STORE_NAME = "AddressPoiStore";
    /**
     * The Context from the first getInstance call is kept for the life of the process; later calls
     * with another Context still get this instance.
     */
    public static volatile AddressPoiStore instance;
    public Context context;

    public AddressPoiStore(Context context) {
        super(ID);
        this.context = context;
    }

    public static void createInstance(Context context) {
        synchronized (AddressPoiStore.class) {
            if (instance == null) {
                instance = new AddressPoiStore(context);
            }
        }
    }


    public static AddressPoiStore getInstance(Context context) {
        // The unsynchronized check comes first, then createInstance rechecks under the class lock,
        // so concurrent first calls build only one store.
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }


    public String getString(String key, String defValue) {
        Object val = getRawValue(key);
        if (val instanceof byte[])
            return new String((byte[]) val);
        if (val instanceof String) {
            return (String) val;
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        String defValueStr = "" + defValue;
        // The default is passed through as a string so a missing key parses back to defValue; a
        // stored "abc" fails Integer.valueOf and also returns defValue.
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
            // Boolean.valueOf never throws: a stored "yes" returns false, not defValue, since only
            // a case-insensitive "true" parses as true.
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
