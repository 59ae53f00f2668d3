/*
 * Reads the whole stream as text in the platform default charset and parses it as one JSON object;
 * parse failures, such as empty input or an array, are rethrown as IOException.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class JsonObjectDeserializer extends AbstractDeserializer<JSONObject> {

    public JSONObject deserialize(InputStream in) throws IOException {
        try {
            return new JSONObject(IoUtils.readString(new InputStreamReader(in)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
