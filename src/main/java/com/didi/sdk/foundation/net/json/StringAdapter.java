/*
 * Lets String fields accept any JSON value instead of failing on a type mismatch. Scalars are
 * converted to text directly. Objects and arrays are logged as unexpected, then kept as their
 * compact JSON text. Writing is plain.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads lenient JSON into String: numbers and booleans become their text, an object or array
 * becomes its JSON text, null stays null.
 */
public class StringAdapter extends TypeAdapter<String> {

    private static final String TAG = "StringAdapter -> ";

    private final JsonParser parser;

    public StringAdapter(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // A null value is written as JSON null.
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case STRING:
            case NUMBER:
                // nextString returns a number as text, so 12 becomes "12".
                return in.nextString();
            case BOOLEAN:
                // A boolean becomes "true" or "false".
                return String.valueOf(in.nextBoolean());
            case NULL:
                in.nextNull();
                return null;
            default:
                GsonAdapter.INSTANCE.logParseException(TAG, "String", token.toString(), in.getPath());
                JsonElement element = JsonParser.parseReader(in);
                // parseReader consumes the whole structure, so {"a":1} comes back as the text
                // {"a":1}.
                return element.toString();
        }
    }
}
