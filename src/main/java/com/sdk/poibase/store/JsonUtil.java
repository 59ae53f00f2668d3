/*
 * Wraps one shared Gson instance for the stores' JSON conversions. fromJson and toJson swallow any
 * Throwable from Gson and return null. fromJsonList first reads the text as a list of generic JSON
 * elements and then converts each element to the requested class.
 */
package com.sdk.poibase.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import df0.PoiLog;

public class JsonUtil {

    public static final String TAG = "JsonUtil";
    /**
     * Gson instances are thread-safe, so this single instance is shared by all callers.
     */
    public static final Gson gson = new GsonBuilder().create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseJson(null, json, clazz);
    }

    /**
     * Primitive classes such as int.class, their boxed forms and String go through JsonPrimitive,
     * and everything else through JsonObject. Parse errors are not caught, and a null or empty
     * input makes Gson return null, so iterating over arr throws a NullPointerException.
     */
    public static <T> ArrayList<T> fromJsonList(String jsonArray, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (clazz.isPrimitive() || clazz == String.class || Number.class.isAssignableFrom(clazz)
                || clazz == Boolean.class || clazz == Character.class) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds an ArrayList of JsonPrimitive.
            Type type = new TypeToken<ArrayList<JsonPrimitive>>() {
            }.getType();
            ArrayList<JsonPrimitive> arr = gson.fromJson(jsonArray, type);
            for (JsonPrimitive prim : arr) {
                list.add(gson.fromJson(prim, clazz));
            }
        } else {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> arr = gson.fromJson(jsonArray, type);
            for (JsonObject jsonObj : arr) {
                list.add(gson.fromJson(jsonObj, clazz));
            }
        }
        return list;
    }

    public static <T> T parseJson(String tag, String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(tag)) {
            // The tag is only logged, before any parsing; fromJson passes null, so it never logs.
            PoiLog.info(TAG, tag);
        }

        // Empty or null text and a null class both give null without calling Gson, the same value
        // a parse failure returns, so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        T result = null;
        try {
            result = gson.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

}
