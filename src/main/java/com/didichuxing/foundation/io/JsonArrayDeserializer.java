/*
 * Reads the whole stream as text in the platform default charset and parses it as a JSON array; a
 * parse failure, including empty input, is rethrown as IOException.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class JsonArrayDeserializer extends AbstractDeserializer<JSONArray> {

    public JSONArray deserialize(InputStream in) throws IOException {
        try {
            return new JSONArray(IoUtils.readString(new InputStreamReader(in)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
