package iz;

import com.google.gson.Gson;

/**
 * JSON of the tracker's parameter maps.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
