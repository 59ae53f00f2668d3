/*
 * Converts Map and List values into org.json objects and arrays recursively, choosing a branch by
 * the runtime type of each value. Nested Maps and Lists call back into the two methods. Values of
 * any other type, including null, are logged and left out.
 */
package jh0;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * map解析
     */
    public static JSONObject paseHashMap(Map<String, Object> map) {
        JSONObject jo = new JSONObject();
        // A null map gives an empty object. A JSONException from put, such as for a non-finite
        // number, stops the loop and returns the entries added so far.
        if (map != null) {
            try {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    String key = entry.getKey();
                    if (value instanceof String) {
                        jo.put(key, (String) value);
                    } else if (value instanceof Integer) {
                        jo.put(key, (Integer) value);
                    } else if (value instanceof Long) {
                        jo.put(key, (Long) value);
                    } else if (value instanceof Float) {
                        jo.put(key, (Float) value);
                    } else if (value instanceof Double) {
                        jo.put(key, (Double) value);
                    } else if (value instanceof Map) {
                        // The cast is unchecked, so a nested map with non-String keys fails at
                        // runtime.
                        jo.put(key, paseHashMap((Map<String, Object>) value));
                    } else if (value instanceof List) {
                        jo.put(key, list2JsonArray((List<?>) value));
                    } else if (value instanceof Boolean) {
                        jo.put(key, (Boolean) value);
                    } else {
                        SpeechLogger.logE("map2Jo: Unexpected value type:" + value + " of key:" + key);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * 列表解析
     */
    public static <T> JSONArray list2JsonArray(List<T> lv) {
        JSONArray jArray = new JSONArray();
        // The list must not be null, because the for-each loop would throw.
        for (T v : lv) {
            if (v instanceof String) {
                jArray.put((String) v);
            } else if (v instanceof Integer) {
                jArray.put((Integer) v);
            } else if (v instanceof Long) {
                jArray.put((Long) v);
            } else if (v instanceof Float) {
                jArray.put((Float) v);
            } else if (v instanceof Double) {
                jArray.put((Double) v);
            } else if (v instanceof Map) {
                jArray.put(paseHashMap((Map<String, Object>) v));
            } else if (v instanceof List) {
                jArray.put(list2JsonArray((List<?>) v));
            } else if (v instanceof Boolean) {
                // Booleans inside lists are written as 1 or 0, unlike paseHashMap, which keeps
                // them as booleans.
                jArray.put(((Boolean) v) ? 1 : 0);
            } else {
                SpeechLogger.logE("list2Ja: Unexpected value type:" + v + ".");
            }

        }
        return jArray;
    }
}
