/*
 * Lets Gson read and write its own JsonObject tree as a field value, and also accepts objects sent
 * as JSON text. An actual object and a string holding one both yield the tree, and null yields
 * null. Every other case is logged and answered with a fresh empty object instead of an exception.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Gson JsonObject: an object as is, a string holding an object parsed; anything else
 * gives an empty object.
 */
public class JsonObjectAdapterForGson extends TypeAdapter<JsonObject> {

    private static final String TAG = "JsonObjectAdapterForGson -> ";

    @Override
    public void write(JsonWriter out, JsonObject value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Streams.write copies the tree into the writer node by node.
            Streams.write(value, out);
        }
    }

    @Override
    public JsonObject read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.BEGIN_OBJECT) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.STRING) {
            try {
                // Malformed text makes parseString throw a runtime exception. Text that parses to
                // something other than an object, such as "[1]", also falls through.
                JsonElement element = JsonParser.parseString(in.nextString());
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // falls through to the empty object
            }
        } else {
            // Numbers, booleans and arrays are consumed whole so the reader stays in step with the
            // next field.
            in.skipValue();
        }
        // Reached both for strings that gave no object and for skipped values; the log names the
        // token that was found.
        GsonAdapter.INSTANCE.logParseException(TAG, "JsonObject", token.toString(), in.getPath());
        return new JsonObject();
    }
}
