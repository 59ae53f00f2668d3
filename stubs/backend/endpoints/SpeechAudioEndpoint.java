/*
 * Part of the backend stand-in (stands in for the speech gateway's audio service, which the speech SDK's
 * upload client, sg0.UploadFileClient, uses): "login" gives a session token in the "Token" header of its
 * answer; "file" takes a command's recording as a multipart form (the part "audio" and its facts:
 * scene_id, command, encryption, encryption_key, result, country, pid...) and keeps it, per server state,
 * with its bytes and the session token it came with (its "Token" header, which the upload's
 * @Interception, HeaderRpcInterceptor, puts on it); err_no 0, or 1 without a file.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;
import backend.HeaderAnswer;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeechAudioEndpoint implements EndpointHandler {
    public static final String LOGIN = "login";
    public static final String FILE = "file";

    private static final Map<BackendState, List<Map<String, Object>>> FILES = new WeakHashMap<>();
    private static final Map<BackendState, String> TOKENS = new WeakHashMap<>();

    /** The session token the last login was given. */
    public static synchronized String token(BackendState state) {
        return TOKENS.get(state);
    }

    /** The recordings the gateway kept, oldest first: their fields and "bytes" (the audio part). */
    public static synchronized List<Map<String, Object>> files(BackendState state) {
        return FILES.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (LOGIN.equals(request.endpoint)) {
            String token = UUID.randomUUID().toString();
            synchronized (SpeechAudioEndpoint.class) {
                TOKENS.put(state, token);
            }
            answer.put("err_no", 0);
            return new HeaderAnswer(Collections.singletonMap("Token", token), answer);
        }
        byte[] audio = null;
        String type = request.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type == null ? "" : type);
        if (boundary.find() && request.body != null) {
            // ISO-8859-1 keeps one char per byte, so the audio part's bytes come back as they were sent.
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (part.contains("name=\"audio\"") && split >= 0) {
                    String content = part.substring(split + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    audio = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        if (audio == null) {
            answer.put("err_no", 1);
            return answer;
        }
        Map<String, Object> file = new LinkedHashMap<>(request.params);
        file.put("bytes", audio);
        file.put("token", request.header("Token"));
        files(state).add(file);
        answer.put("err_no", 0);
        return answer;
    }
}
