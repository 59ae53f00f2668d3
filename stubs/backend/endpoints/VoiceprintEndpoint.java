/*
 * Part of the backend stand-in (stands in for the voiceprint server that the speech SDK's
 * register.VoiceHttpClient calls): per server state it keeps each driver's (uid's) voiceprint, the
 * embedding and the recordings' count that "voiceprint-register" sent; "voiceprint-query" answers
 * errno 0 while the uid has one and 10002 (not registered) while not; "voiceprint-delete" drops it
 * (10002 when there was none); "voiceprint-upload" keeps a failed recording's size per uid.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public final class VoiceprintEndpoint implements EndpointHandler {
    public static final String QUERY = "voiceprint-query";
    public static final String REGISTER = "voiceprint-register";
    public static final String DELETE = "voiceprint-delete";
    public static final String UPLOAD = "voiceprint-upload";
    public static final String[] NAMES = {QUERY, REGISTER, DELETE, UPLOAD};

    public static final int NOT_REGISTERED = 10002;

    private static final Map<BackendState, Map<String, Map<String, Object>>> PRINTS = new WeakHashMap<>();
    private static final Map<BackendState, List<String>> UPLOADS = new WeakHashMap<>();

    /** The voiceprints the server keeps, by uid: "embedding" (the JSON array sent) and "files". */
    public static synchronized Map<String, Map<String, Object>> voiceprints(BackendState state) {
        return PRINTS.computeIfAbsent(state, s -> new ConcurrentHashMap<>());
    }

    /** The failed recordings uploaded, as "uid:bytes", oldest first. */
    public static synchronized List<String> uploads(BackendState state) {
        return UPLOADS.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String uid = request.param("uid", "");
        Map<String, Map<String, Object>> prints = voiceprints(state);
        int errno = 0;
        if (uid.isEmpty()) {
            errno = 1;
        } else if (QUERY.equals(request.endpoint)) {
            errno = prints.containsKey(uid) ? 0 : NOT_REGISTERED;
        } else if (DELETE.equals(request.endpoint)) {
            errno = prints.remove(uid) != null ? 0 : NOT_REGISTERED;
        } else if (REGISTER.equals(request.endpoint)) {
            Map<String, Object> print = new LinkedHashMap<>();
            print.put("embedding", request.param("embedding", "[]"));
            print.put("files", fileParts(request));
            prints.put(uid, print);
        } else if (UPLOAD.equals(request.endpoint)) {
            int bytes = request.body == null ? 0 : request.body.length;
            uploads(state).add(uid + ":" + bytes);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errno == 0 ? "ok" : errno == NOT_REGISTERED ? "voiceprint not registered" : "no uid");
        return answer;
    }

    private static int fileParts(BackendRequest request) {
        if (request.body == null) {
            return 0;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        int count = 0;
        for (int i = body.indexOf("filename="); i >= 0; i = body.indexOf("filename=", i + 1)) {
            count++;
        }
        return count;
    }
}
