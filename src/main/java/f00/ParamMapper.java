package f00;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Spreads a request's parameters (its JSON) into the maps an upload call sends: the query and the
 * form, each with every top-level field (sorted by name; null fields left out). A text that is no
 * JSON object gives no map (null).
 */
public final class ParamMapper {

    private ParamMapper() {
    }

    public static Map<String, Object> queryParams(String json) {
        return toMap(json);
    }

    public static Map<String, Object> bodyParams(String json) {
        return toMap(json);
    }

    private static Map<String, Object> toMap(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        Map<String, Object> map = new TreeMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, value);
            }
        }
        return map;
    }
}
