/*
 * Stand-in for the RPC library's multipart serializer (outside code), named in @Serialization of
 * an upload call: the RPC stand-in sends such a call's body as multipart/form-data, a File or a
 * byte[] value as a file part, any other value as a text part.
 */
package xz;

import com.didichuxing.foundation.io.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class Multipart implements Serializer<Map<String, Object>> {

    @Override
    public InputStream serialize(Map<String, Object> parts) throws IOException {
        throw new IOException("multipart bodies are written by the RPC client");
    }
}
