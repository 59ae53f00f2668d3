/*
 * Bridges org.json's JSONObject and Gson's streams, so a Gson with this adapter registered can
 * write and read fields of that type. Reading has one text step: the token decides where the text
 * comes from, and org.json builds the object from it. Any token other than an object, a string or
 * null, and any string org.json cannot parse, is logged through GsonAdapter.INSTANCE and becomes
 * an empty object.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads an org.json JSONObject: an object as is, a string holding an object parsed; anything else
 * gives an empty object.
 */
public class JSONObjectAdapterForSystem extends TypeAdapter<JSONObject> {

    private static final String TAG = "JSONObjectAdapterForSystem -> ";

    private final JsonParser parser;

    public JSONObjectAdapterForSystem(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public void write(JsonWriter out, JSONObject value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // jsonValue writes the text unquoted, so the object shows up as JSON rather than as a
            // string.
            out.jsonValue(value.toString());
        }
    }

    @Override
    public JSONObject read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        String text = null;
        if (token == JsonToken.BEGIN_OBJECT) {
            // The whole object is consumed from the stream into a Gson tree, then printed back to
            // text for the org.json constructor below.
            text = JsonParser.parseReader(in).toString();
        } else if (token == JsonToken.STRING) {
            text = in.nextString();
        } else if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            GsonAdapter.INSTANCE.logParseException(TAG, "JSONObject", token.toString(), in.getPath());
            // Skipping consumes the whole value, nested members included, so the reader is left at
            // the next field; text stays null and an empty object follows.
            in.skipValue();
        }
        try {
            // A string token such as "{\"a\":1}" gives a one-key object, while "abc" makes
            // org.json throw, which is caught below.
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            GsonAdapter.INSTANCE.logParseException(TAG, "JSONObject", "bad string", in.getPath());
            return new JSONObject();
        }
    }
}
