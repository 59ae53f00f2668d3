package q5;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads an assistant action's properties (JSON) as the given type; null for no or bad properties.
 */
public final class PropertyParser {
    private static final Gson GSON = new Gson();

    private PropertyParser() {
    }

    public static <T> T parse(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
