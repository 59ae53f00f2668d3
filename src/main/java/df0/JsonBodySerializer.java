package df0;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Writes a request body as JSON (the text search's body). */
public class JsonBodySerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object body) throws IOException {
        return new ByteArrayInputStream(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
