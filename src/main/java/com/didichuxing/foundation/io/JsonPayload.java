/*
 * Payload that turns its value into JSON text lazily on first load and keeps the bytes, encoded in
 * the platform default charset.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;

import org.json.JSONException;

/**
 * Json负载。
 *
 */
public final class JsonPayload extends ByteArrayPayload {

    public JsonPayload(Object value) {
        super(value);
    }

    @Override
    public void load() throws IOException {
        // Bytes are cached, so the value is converted once and later changes to value are not
        // seen.
        if (bytes != null) {
            return;
        }

        Object body = value;
        try {
            bytes = SensorCollector.toJsonString(body).getBytes();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
