package com.didi.sdk.tools.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the life of the process, beyond the page or presenter that put them (a flag, a
 * pending choice); nothing is written to disk.
 */
public final class LocalStore {

    private static final LocalStore INSTANCE = new LocalStore();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    /** Keeps value under key; a null value removes the key. */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public Object remove(String key) {
        return key == null ? null : values.remove(key);
    }

    public boolean contains(String key) {
        return key != null && values.containsKey(key);
    }
}
