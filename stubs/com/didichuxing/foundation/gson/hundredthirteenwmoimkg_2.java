/*
 * Stand-in for the foundation library's Gson deserializer (outside code), under the shrunk name
 * that the app's RPC interfaces name in @Deserialization: reads a JSON answer into the type it is
 * made for. It needs that type, so the RPC stand-in, which can make no such instance by itself,
 * reads the answer by the callback's type with Gson as well.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.AbstractDeserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class hundredthirteenwmoimkg_2<T> extends AbstractDeserializer<T> {

    public hundredthirteenwmoimkg_2(Type type) {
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
