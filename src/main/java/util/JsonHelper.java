package util;

import com.google.gson.Gson;

/**
 * Turns an object (a map of the upload's parameters) into its JSON text.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
