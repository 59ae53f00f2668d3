/*
 * Part of the backend stand-in (stands in for the recording server of the in-trip recorder):
 * "dUploadRecordSlice" takes a recorded slice as a multipart form (the file part "file" and its facts:
 * session_id, the order it belongs to, uid, duration, scene...) and keeps it, per server state, with the
 * file's name and its bytes; errno 0 when a file came, 1 without one.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecordSliceEndpoint implements EndpointHandler {
    public static final String NAME = "dUploadRecordSlice";

    private static final Map<BackendState, List<Map<String, Object>>> SLICES = new WeakHashMap<>();

    /** The slices the server kept, oldest first: their fields, "file" (the name) and "bytes" (the content). */
    public static synchronized List<Map<String, Object>> slices(BackendState state) {
        return SLICES.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        byte[] file = null;
        String name = null;
        String type = request.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type == null ? "" : type);
        if (boundary.find() && request.body != null) {
            // ISO-8859-1 keeps one char per byte, so the file part's bytes come back as they were sent.
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                Matcher fileName = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
                int split = part.indexOf("\r\n\r\n");
                if (fileName.find() && split >= 0) {
                    String content = part.substring(split + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    name = fileName.group(1);
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        if (file == null) {
            answer.put("errno", 1);
            answer.put("errmsg", "no file");
            return answer;
        }
        Map<String, Object> slice = new LinkedHashMap<>(request.params);
        slice.put("file", name);
        slice.put("bytes", file);
        slices(state).add(slice);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("retry", 0);
        return answer;
    }
}
