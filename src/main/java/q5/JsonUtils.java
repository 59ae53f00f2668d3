package q5;

import com.google.gson.Gson;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        // Builds a new Gson on each call; a null or empty json gives null, not an exception.
        return new Gson().fromJson(json, cls);
    }
}
