/*
 * Deserializes map-typed fields from a JSON tree, accepting an object or a string whose text is an
 * object. Keys arrive as JSON member names. For any key type other than Object or String, the key
 * is read from the name through the Gson the fetcher returns, while values go through the
 * deserialization context. The result is a LinkedHashMap in member order, and a null input returns
 * it empty without a log.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads lenient JSON into any Map: an object entry by entry (keys converted to the key type with
 * the network Gson), a string holding an object parsed first; anything else gives an empty map.
 */
public class MapAdapter implements JsonDeserializer<Map<?, ?>> {

    private static final String TAG = "MapAdapter -> ";

    private final GsonAdapter.GsonFetcher gsonFetcher;
    private final JsonParser parser;

    public MapAdapter(GsonAdapter.GsonFetcher gsonFetcher, JsonParser parser) {
        this.gsonFetcher = gsonFetcher;
        this.parser = parser;
    }

    @Override
    public Map<?, ?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Map<Object, Object> result = new LinkedHashMap<>();
        if (json == null || json.isJsonNull()) {
            return result;
        }
        JsonElement object = json;
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            try {
                // Malformed text throws here and is then treated like a non-object.
                object = JsonParser.parseString(json.getAsString());
            } catch (RuntimeException e) {
                object = null;
            }
        }
        if (object == null || !object.isJsonObject()) {
            // Non-object text and any other element end here, logged with the element itself and a
            // blank path.
            GsonAdapter.INSTANCE.logParseException(TAG, "Map", String.valueOf(json), "");
            return result;
        }
        Type keyType = Object.class;
        Type valueType = Object.class;
        // A raw Map leaves both types as Object, so keys stay strings.
        if (typeOfT instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) typeOfT).getActualTypeArguments();
            keyType = args[0];
            valueType = args[1];
        }
        for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject().entrySet()) {
            Object key = keyType == Object.class || keyType == String.class
                    ? entry.getKey() : gsonFetcher.get().fromJson(new JsonPrimitive(entry.getKey()), keyType);
            // When two names convert to the same key, put keeps the later value.
            result.put(key, context.deserialize(entry.getValue(), valueType));
        }
        return result;
    }
}
