/*
 * Stand-in for the foundation library's Gson deserializer (outside code): reads a JSON answer into
 * the type it is made for (the RPC stand-in reads by the callback's type).
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.AbstractDeserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDeserializer<T> extends AbstractDeserializer<T> {

    public GsonDeserializer(Type type) {
        super(type);
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), getType());
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
