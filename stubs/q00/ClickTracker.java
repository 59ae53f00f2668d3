/*
 * Stand-in for the foundation io library's multipart form serializer (outside code; the renamed
 * class is q00.ClickTracker): writes a map as a multipart/form-data body, files as file parts and
 * every other value as text.
 */
package q00;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

public class ClickTracker implements com.didichuxing.foundation.io.Serializer<Map<String, ?>> {
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    /** The boundary between the parts; the Content-Type header must name the same one. */
    public String boundary() {
        return boundary;
    }

    public InputStream serialize(Map<String, ?> params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (entry.getKey() == null || value == null) {
                    continue;
                }
                write(out, "--" + boundary + "\r\n");
                if (value instanceof File) {
                    File file = (File) value;
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    out.write(Files.readAllBytes(file.toPath()));
                } else if (value instanceof byte[]) {
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + entry.getKey() + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    out.write((byte[]) value);
                } else {
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    write(out, String.valueOf(value));
                }
                write(out, "\r\n");
            }
        }
        write(out, "--" + boundary + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
