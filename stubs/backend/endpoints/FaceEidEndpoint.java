/*
 * Part of the backend stand-in (stands in for the face server's eID appeal, the chip read of the ID
 * card): "dd_eid_guide_v2" gives the eID guide for a run (oneId) with a token: the card to read and
 * the guide's texts; "dd_eid_record_v2" keeps a chip read (dataJson's reqId) under the run (oneId)
 * it was made for; "dd_face_apply_eid_sessionid_v2" opens a new eID session for a face run (oneId)
 * with a token, which the appeal check then names (appealSessionId); "dd_face_eid_appeal_check_v3"
 * takes the appeal (100000) when a chip read is kept under its session, else refuses it (100003).
 * Each answers 999999 without a token.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FaceEidEndpoint implements EndpointHandler {

    public static final String GUIDE = "dd_eid_guide_v2";
    public static final String RECORD = "dd_eid_record_v2";
    public static final String APPLY_SESSION = "dd_face_apply_eid_sessionid_v2";
    public static final String APPEAL_CHECK = "dd_face_eid_appeal_check_v3";

    /** The chip read (reqId) kept under each eID session. */
    public final Map<String, String> records = new ConcurrentHashMap<>();
    /** The face run each eID session was opened for. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger(1);

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String token = request.param("token");
        if (token == null || token.isEmpty()) {
            return answer(999999, "token needed", null);
        }
        if (GUIDE.equals(request.endpoint)) {
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("cardName", "EID-S1");
            guide.put("cardImgDesc", "身份证读取");
            guide.put("writing", "请准备好本人身份证原件，读取身份证芯片");
            guide.put("hintWriting", "请将身份证放在手机背面");
            guide.put("sessionId", request.param("oneId"));
            return answer(100000, "ok", guide);
        }
        if (RECORD.equals(request.endpoint)) {
            String reqId = null;
            try {
                JsonObject data = JsonParser.parseString(request.param("dataJson", "{}")).getAsJsonObject();
                reqId = data.has("reqId") ? data.get("reqId").getAsString() : null;
            } catch (RuntimeException ignored) {
            }
            String oneId = request.param("oneId");
            if (reqId == null || oneId == null) {
                return answer(100002, "读取记录不完整", null);
            }
            records.put(oneId, reqId);
            return answer(100000, "ok", null);
        }
        if (APPLY_SESSION.equals(request.endpoint)) {
            String session = "eid-session-" + nextSession.getAndIncrement();
            sessions.put(session, request.param("oneId", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("sessionId", session);
            return answer(100000, "ok", result);
        }
        String session = request.param("appealSessionId");
        if (session == null || !records.containsKey(session)) {
            return answer(100003, "未读取到身份证芯片，申诉未通过", null);
        }
        return answer(100000, "申诉已提交，请等待审核结果", null);
    }

    /** The face gateway's answer: apiCode 0 around the code, message and result. */
    static Map<String, Object> answer(int code, String message, Map<String, Object> result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        if (result != null) {
            data.put("result", result);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("apiCode", 0);
        answer.put("data", data);
        return answer;
    }
}
