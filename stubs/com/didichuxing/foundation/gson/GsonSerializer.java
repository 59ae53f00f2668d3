/*
 * Stand-in for the foundation library's Gson serializer of the Gson module (outside code), named in
 * @Serialization of the app's JSON calls: writes the value as JSON text (the RPC stand-in sends the
 * body of such a call as JSON).
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GsonSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object value) throws IOException {
        return new ByteArrayInputStream(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
