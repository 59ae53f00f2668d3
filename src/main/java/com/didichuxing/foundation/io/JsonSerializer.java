/*
 * Serializes any value to JSON text with SensorCollector.toJsonString, either eagerly as a stream
 * from serialize or lazily as a JsonPayload from toPayload.
 */
package com.didichuxing.foundation.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

@SuppressWarnings("unused")
@Deprecated
public class JsonSerializer extends AbstractSerializer<Object> {

    @Override
    public Payload toPayload(Object value) {
        return new JsonPayload(value);
    }

    @Override
    public InputStream serialize(Object body) throws IOException {
        // Converts anew on every call, unlike JsonPayload which caches; JSONException becomes
        // IOException.
        try {
            return new ByteArrayInputStream(SensorCollector.toJsonString(body).getBytes());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
