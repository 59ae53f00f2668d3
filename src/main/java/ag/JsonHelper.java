/*
 * Turns an object into JSON text with f00.JsonUtils.toJsonOptional and then re-parses it.
 * convertToJSONObject yields an org.json object, or an empty one when parsing fails. toMap parses
 * with Gson, throws when the text is not a JSON object, and keeps each value as a Gson JsonElement
 * rather than a plain Java value.
 */
package ag;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Helper
 */
public class JsonHelper {

    public static JSONObject convertToJSONObject(Object obj) {
        String json = f00.JsonUtils.toJsonOptional(obj, true);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }
        return jsonObj;
    }

    public static Map<String, Object> toMap(Object obj) {
        String smf = f00.JsonUtils.toJsonOptional(obj, true);
        JsonObject jsonObject = new JsonParser().parse(smf).getAsJsonObject();
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
