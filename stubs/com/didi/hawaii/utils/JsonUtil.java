/*
 * Stands in for the map SDK's JSON helper (com.didi.hawaii.utils.JsonUtil): a member of a JSON
 * object read as a number or an array, 0 or null where it is missing or of another kind.
 */
package com.didi.hawaii.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static double getDouble(JSONObject json, String key) {
        return json.optDouble(key, 0);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }
}
