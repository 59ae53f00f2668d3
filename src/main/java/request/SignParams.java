package request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request's params as the face server's appeal check takes them from its JSON: each top-level
 * field by name (toParamMap, the query); the plain body (toEncryptedParamMap) holds the same fields
 * where the interface encryption is off.
 */
public class SignParams {

    public static Map<String, Object> toParamMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public static Map<String, Object> toEncryptedParamMap(String json) {
        return toParamMap(json);
    }
}
