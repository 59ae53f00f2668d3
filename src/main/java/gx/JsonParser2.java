/*
 * Holds one shared Gson for both fromJson overloads; only the Class overload turns null input or a
 * parse failure into null.
 */
package gx;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson parsing for the speech resource config; unparsable JSON gives null. */
public final class JsonParser2 {

    private static final Gson GSON = new Gson();

    private JsonParser2() {
    }

    /**
     * Unlike the Class overload, a parse error is not caught here.
     */
    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
