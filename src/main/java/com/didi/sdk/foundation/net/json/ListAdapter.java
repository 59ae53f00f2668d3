/*
 * Deserializes list-typed fields from a JSON tree, accepting either a real array or a string whose
 * text is an array. The static fill does the work both for this class and for SetAdapter: each
 * caller creates its own collection and fill adds to it, so the result is never null. A null input
 * leaves the collection empty without a log, and anything unusable is logged and also leaves it
 * empty.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads lenient JSON into any List: an array element by element, a string holding an array
 * parsed first; anything else gives an empty list.
 */
public class ListAdapter implements JsonDeserializer<List<?>> {

    private static final String TAG = "ListAdapter -> ";

    private final JsonParser parser;

    public ListAdapter(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<Object> result = new ArrayList<>();
        fill(result, json, typeOfT, context, TAG, "List");
        return result;
    }

    /** Adds the elements of an array (or of a string holding one) to the collection. */
    static void fill(Collection<Object> result, JsonElement json, Type typeOfT,
                     JsonDeserializationContext context, String tag, String target) {
        if (json == null || json.isJsonNull()) {
            return;
        }
        JsonElement array = json;
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            try {
                // Text such as "[1,2]" is parsed here; malformed text throws and is then treated
                // like a non-array.
                array = JsonParser.parseString(json.getAsString());
            } catch (RuntimeException e) {
                array = null;
            }
        }
        if (array == null || !array.isJsonArray()) {
            // A tree has no reader path, so the path argument is blank and the offending element
            // itself is logged.
            GsonAdapter.INSTANCE.logParseException(tag, target, String.valueOf(json), "");
            return;
        }
        // A raw List gives Object elements, left to Gson's default handling, while List<Foo> gives
        // Foo.
        Type elementType = typeOfT instanceof ParameterizedType
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
        for (JsonElement element : array.getAsJsonArray()) {
            // Each element goes back through the context, so any adapter registered for the
            // element type, these lenient ones included, applies to it.
            result.add(context.deserialize(element, elementType));
        }
    }
}
