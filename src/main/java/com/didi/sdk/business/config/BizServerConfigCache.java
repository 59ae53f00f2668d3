package com.didi.sdk.business.config;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * The business config the server last sent, as one JSON object: each value read by its key in the
 * type the reader asks for, with a fallback while the server has sent none (or a value of another
 * type).
 */
public class BizServerConfigCache {

    private static final Gson GSON = new Gson();

    private volatile JsonObject config = new JsonObject();

    /** Keeps the server's config in place of the last one (null keeps the last one). */
    public void update(@Nullable JsonObject serverConfig) {
        if (serverConfig != null) {
            config = serverConfig;
        }
    }

    public JsonObject getAll() {
        return config;
    }

    @Nullable
    public JsonElement get(String key) {
        JsonElement value = config.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    @Nullable
    public String getString(String key) {
        JsonElement value = get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int fallback) {
        JsonElement value = get(key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long getLong(String key, long fallback) {
        JsonElement value = get(key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsLong() : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Nullable
    public JsonObject getJsonObject(String key) {
        JsonElement value = get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /** The value under key read as type (the whole config for an empty key); null when absent or not of that shape. */
    @Nullable
    public <T> T getConfig(String key, Type type) {
        JsonElement value = key == null || key.isEmpty() ? config : get(key);
        if (value == null) {
            return null;
        }
        try {
            return GSON.fromJson(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public Object getList(String key, Type listType) {
        return getConfig(key, listType);
    }
}
