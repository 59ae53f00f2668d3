/*
 * Turns an object into a byte stream for the request layer by building its JSON tree and joining
 * the JSON text of each top-level value, with keys dropped and no separators. The object must
 * serialize to a JSON object, because getAsJsonObject fails on arrays or primitives.
 */
package df0;

import com.didichuxing.foundation.gson.GsonAdapter;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * json 序列化
 */
public class GsonSerializer extends com.didichuxing.foundation.io.hundredthirteenjwxtmua_2<Object> {

    @Override
    public InputStream serialize(final Object data) throws IOException {
        GsonAdapter gsonAdapter = new GsonAdapter();
        JsonElement jsonElement = gsonAdapter.hundredthirteenjwxtmua().toJsonTree(data);
        StringBuilder result = new StringBuilder();
        // Entry order is the tree's field order, so {"a":1,"b":"x"} becomes 1"x"; nested objects
        // stay whole JSON text.
        for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
            result.append(entry.getValue().toString());
        }
        String upgradeJson = result.toString();
        // getBytes() with no argument encodes using the platform default charset.
        return new ByteArrayInputStream(upgradeJson.getBytes());
    }
}
