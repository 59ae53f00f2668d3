/*
 * Stand-in for Tencent's MMKV key-value store (outside code; its native library does not load under
 * Robolectric): each store, by its id, keeps its values in memory for the process. The members the
 * app calls: set-up, a store by id, writes (encode), reads (decode*), keys, removal.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each store's values only in an in-memory map, one store per id for the life of the
 * process, unlike MMKV, which keeps them in memory-mapped files under its root folder, so nothing
 * here outlasts the process.
 */
public class MMKV {

    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();
    private static String rootDir;

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV() {
    }

    /** Set-up: the folder the stores would live in. */
    public static String initialize(Context context) {
        // Only records the folder path; unlike MMKV, no native library is loaded here.
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    /**
     * Hands out a store even when initialize has not run, unlike MMKV, which throws an
     * IllegalStateException then.
     */
    public static MMKV mmkvWithID(String id) {
        return STORES.computeIfAbsent(id, k -> new MMKV());
    }

    public String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void clearAll() {
        values.clear();
    }

    private boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        return put(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object value = values.get(key);
        return value instanceof byte[] ? ((byte[]) value).clone() : defaultValue;
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
