/*
 * Wraps two shared Gson instances that both write NaN and Infinity as literals and differ only in
 * HTML escaping. fromJsonTypeSafe, fromJsonSafe and fromJsonFromField catch any exception, report
 * it to CrashReporter and return null. The plain fromJson overloads and fromJsonObject let parse
 * errors propagate. The writers return null for a null source.
 */
package f00;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    public static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    public static Gson gsonNoHtmlEscape = new GsonBuilder().serializeSpecialFloatingPointValues().disableHtmlEscaping().create();

    /**
     * Passing true selects the instance without HTML escaping, so characters such as < and = stay
     * literal; false falls back to toJsonSimple.
     */
    public static String toJsonWithFlag(Object obj, boolean useNewLogic) {
        return toJsonOptional(obj, useNewLogic);
    }

    @Deprecated
    public static String toJsonLegacy(Object src) {
        return toJsonSimple(src);
    }

    public static <T> T fromJsonTypeSafe(String json, Type type) {
        try {
            return fromJson(json, type);
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJsonSafe(String json, Class<T> classOfT) {
        try {
            return fromJson(json, classOfT);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Works in two stages: optJsonString extracts the named field as a string, then Gson parses
     * that string into cls. A malformed outer JSON is already reported inside optJsonString, which
     * then returns an empty string.
     */
    public static <T> T fromJsonFromField(String json, String key, Class<T> cls) {
        try {
            return fromJson(optJsonString(json, key), cls);
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Round-trips through text by re-serializing the JSONObject before Gson reads it; exceptions
     * are not caught here.
     */
    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> classOfT) {
        return fromJson(jsonObject.toString(), classOfT);
    }

    @Deprecated
    public static String toJsonSimple(Object src) {
        if (src == null) {
            return null;
        }
        return gson.toJson(src);
    }

    public static String toJsonOptional(Object src, boolean useNoHtmlEscape) {
        if (useNoHtmlEscape) {
            if (src == null) {
                return null;
            }
            return gsonNoHtmlEscape.toJson(src);
        }
        return toJsonSimple(src);
    }

    /**
     * optString yields an empty string for a missing key, and malformed JSON is reported and also
     * gives an empty string, so callers cannot tell the two apart.
     */
    public static String optJsonString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            CrashReporter.report(e);
            return "";
        }
    }
}
