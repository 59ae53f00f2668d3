/*
 * Bridges org.json's JSONArray and Gson's streams, so a Gson with this adapter registered can
 * write and read fields of that type. Reading has one text step: the token decides where the text
 * comes from, and org.json builds the array from it. Any token other than an array, a string or
 * null, and any string org.json cannot parse, is logged through GsonAdapter.INSTANCE and becomes
 * an empty array.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/**
 * Reads an org.json JSONArray: an array as is, a string holding an array parsed; anything else
 * gives an empty array.
 */
public class JSONArrayAdapterForSystem extends TypeAdapter<JSONArray> {

    private static final String TAG = "JSONArrayAdapterForSystem -> ";

    private final JsonParser parser;

    public JSONArrayAdapterForSystem(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public void write(JsonWriter out, JSONArray value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // jsonValue writes the text unquoted, so the array shows up as JSON rather than as a
            // string.
            out.jsonValue(value.toString());
        }
    }

    @Override
    public JSONArray read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        String text = null;
        if (token == JsonToken.BEGIN_ARRAY) {
            // The whole array is consumed from the stream into a Gson tree, then printed back to
            // text for the org.json constructor below.
            text = JsonParser.parseReader(in).toString();
        } else if (token == JsonToken.STRING) {
            text = in.nextString();
        } else if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            GsonAdapter.INSTANCE.logParseException(TAG, "JSONArray", token.toString(), in.getPath());
            // Skipping consumes the whole value, nested members included, so the reader is left at
            // the next field; text stays null and an empty array follows.
            in.skipValue();
        }
        try {
            // A string token such as "[1,2]" gives a two-element array, while "abc" makes org.json
            // throw, which is caught below.
            return text == null ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            GsonAdapter.INSTANCE.logParseException(TAG, "JSONArray", "bad string", in.getPath());
            return new JSONArray();
        }
    }
}
