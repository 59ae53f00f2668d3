package com.didi.sdk.foundation.net.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Parses a response body (UTF-8 JSON) into the given type with the network layer's Gson
 * ({@link GsonAdapter#getGson()}, which carries the lenient adapters that the init config enables).
 */
public class GsonDeserializer<T> {

    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    public T deserialize(InputStream in) throws IOException {
        try (JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            reader.setLenient(true);
            return GsonAdapter.INSTANCE.getGson().fromJson(reader, type);
        }
    }
}
