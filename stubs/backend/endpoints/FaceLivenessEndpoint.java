/*
 * Part of the backend stand-in (stands in for the face server of the OneSdk face run, its liveness
 * flow): "dd_face_fpp_biztoken" opens a liveness session for the run's token and session (a new
 * biz token; refused with code 999999 without a token); "dd_face_blindCompare" compares the face
 * that the uploaded liveness file holds (the multipart part "files") with the face on file of the
 * request's token (the account's face is its token, as the face engine's stand-in has it):
 * 100000 when they match, 100001 when another face, 999999 without a token or a file; the
 * request's session (sessionId) passed when they match (passed, which the passport stand-in asks
 * on a face sign-in). A file that is a camera frame names its face at its start (FACE:<face>).
 * The accounts whose token is in selfLiveness are checked with the self-liveness plan: their biz
 * token answer names it (alivePlan 5, the action liveness v2), and "dd_face_guide" gives that check's guide (its session,
 * two actions: blink, then mouth; refused with code 999999 without a token).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FaceLivenessEndpoint implements EndpointHandler {

    public static final String BIZ_TOKEN = "dd_face_fpp_biztoken";
    public static final String COMPARE = "dd_face_blindCompare";
    public static final String GUIDE = "dd_face_guide";
    public static final int ALIVE_PLAN_SELF_LIVENESS = 5;

    /** The tokens of the accounts checked with the self-liveness plan. */
    public final java.util.Set<String> selfLiveness = ConcurrentHashMap.newKeySet();

    /** Biz token to the token of the session it was opened for. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger count = new AtomicInteger();
    /** The face check sessions whose compare passed. */
    private final java.util.Set<String> passedSessions = ConcurrentHashMap.newKeySet();

    /** Whether the compare of this face check session passed. */
    public boolean passed(String sessionId) {
        return sessionId != null && passedSessions.contains(sessionId);
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String token = request.param("token");
        if (BIZ_TOKEN.equals(request.endpoint)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (token == null || token.isEmpty()) {
                answer.put("code", 999999);
                answer.put("message", "token needed");
                return answer;
            }
            String bizToken = "biz-" + count.incrementAndGet() + "-" + request.param("sessionId", "");
            sessions.put(bizToken, token);
            answer.put("code", 0);
            answer.put("message", "ok");
            answer.put("bizToken", bizToken);
            if (selfLiveness.contains(token)) {
                answer.put("alivePlan", ALIVE_PLAN_SELF_LIVENESS);
            }
            return answer;
        }
        if (GUIDE.equals(request.endpoint)) {
            return guide(token, request.param("sessionId"));
        }
        String face = filePart(request, "files");
        if (face != null && face.startsWith("FACE:")) {
            int end = face.indexOf('\0');
            face = face.substring("FACE:".length(), end < 0 ? face.length() : end);
        }
        if (token == null || token.isEmpty() || face == null) {
            return compareAnswer(999999, "token and liveness file needed");
        }
        if (!face.equals(token)) {
            return compareAnswer(100001, "人脸比对不一致");
        }
        String sessionId = request.param("sessionId");
        if (sessionId != null) {
            passedSessions.add(sessionId);
        }
        return compareAnswer(100000, "ok");
    }

    private static Map<String, Object> guide(String token, String sessionId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (token == null || token.isEmpty()) {
            answer.put("code", 999999);
            answer.put("message", "token needed");
            return answer;
        }
        Map<String, Object> detector = new LinkedHashMap<>();
        detector.put("actionCount", 2);
        Map<String, Object> modelParam = new LinkedHashMap<>();
        modelParam.put("detector", detector);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("face_plus_action", new int[]{1, 2});
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sessionId", sessionId);
        result.put("modelParam", modelParam);
        result.put("plan_content", plan);
        result.put("videoCapture", "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> compareAnswer(int code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("apiCode", 0);
        answer.put("data", data);
        return answer;
    }

    /** The content of a multipart file part, as text; null when the request has none of that name. */
    private static String filePart(BackendRequest request, String name) {
        String type = request.header("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=([^;]+)").matcher(type);
        if (boundary == null || !boundary.find()) {
            return null;
        }
        String text = new String(request.body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")
                    && part.substring(0, split).contains("filename=")) {
                String value = part.substring(split + 4);
                return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            }
        }
        return null;
    }
}
