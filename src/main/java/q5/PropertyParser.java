package q5;

/** An action's properties (JSON) as the given bean; null if empty or unreadable. */
public class PropertyParser {
    public static <T> T parse(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
