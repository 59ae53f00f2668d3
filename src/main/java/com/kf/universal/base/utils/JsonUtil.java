package com.kf.universal.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** JSON of the cashier's objects. */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    /** The object the JSON holds, or null when it holds none. */
    public static <T> T objectFromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
