package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads lenient JSON into any Set, in the order of the array, by the rules of {@link ListAdapter}.
 */
public class SetAdapter implements JsonDeserializer<Set<?>> {

    private static final String TAG = "SetAdapter -> ";

    private final JsonParser parser;

    public SetAdapter(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public Set<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Set<Object> result = new LinkedHashSet<>();
        ListAdapter.fill(result, json, typeOfT, context, TAG, "Set");
        return result;
    }
}
