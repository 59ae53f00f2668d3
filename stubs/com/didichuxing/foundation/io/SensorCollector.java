/*
 * Stand-in for the foundation io library's JSON writer (outside code; the renamed class is
 * com.didichuxing.foundation.io.SensorCollector): writes maps, collections, arrays and plain
 * values as JSON text with org.json.
 */
package com.didichuxing.foundation.io;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class SensorCollector {

    private SensorCollector() {
    }

    /** The value as JSON text: a Map as an object, a Collection or array as an array. */
    public static String toJsonString(Object value) throws JSONException {
        Object json = toJson(value);
        if (json instanceof JSONObject || json instanceof JSONArray) {
            return json.toString();
        }
        return JSONObject.quote(String.valueOf(value));
    }

    private static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean || value instanceof String) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJson(Array.get(value, i)));
            }
            return array;
        }
        return String.valueOf(value);
    }
}
