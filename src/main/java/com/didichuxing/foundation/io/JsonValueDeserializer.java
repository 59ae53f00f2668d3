/*
 * Parses a stream as a single JSON value of any kind, so input such as true yields Boolean.TRUE
 * rather than requiring an object or array.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonValueDeserializer extends AbstractDeserializer<Object> {

    public Object deserialize(InputStream in) throws IOException {
        String string = IoUtils.readString(new InputStreamReader(in));
        JSONTokener tokener = new JSONTokener(string);
        try {
            // Only the first value is read, so text after it is not examined; empty input raises
            // JSONException, rethrown as IOException.
            return tokener.nextValue();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
