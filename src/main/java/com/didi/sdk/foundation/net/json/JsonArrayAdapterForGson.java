/*
 * Lets Gson read and write its own JsonArray tree as a field value, and also accepts arrays sent
 * as JSON text. An actual array and a string holding one both yield the tree, and null yields
 * null. Every other case is logged and answered with a fresh empty array instead of an exception.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Gson JsonArray: an array as is, a string holding an array parsed; anything else gives an
 * empty array.
 */
public class JsonArrayAdapterForGson extends TypeAdapter<JsonArray> {

    private static final String TAG = "JsonArrayAdapterForGson -> ";

    @Override
    public void write(JsonWriter out, JsonArray value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Streams.write copies the tree into the writer node by node.
            Streams.write(value, out);
        }
    }

    @Override
    public JsonArray read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.STRING) {
            try {
                // Malformed text makes parseString throw a runtime exception. Text that parses to
                // something other than an array, such as "{}", also falls through.
                JsonElement element = JsonParser.parseString(in.nextString());
                if (element.isJsonArray()) {
                    return element.getAsJsonArray();
                }
            } catch (RuntimeException ignored) {
                // falls through to the empty array
            }
        } else {
            // Numbers, booleans and objects are consumed whole so the reader stays in step with
            // the next field.
            in.skipValue();
        }
        // Reached both for strings that gave no array and for skipped values; the log names the
        // token that was found.
        GsonAdapter.INSTANCE.logParseException(TAG, "JsonArray", token.toString(), in.getPath());
        return new JsonArray();
    }
}
