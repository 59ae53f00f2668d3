/*
 * Part of the backend stand-in (stands in for the driver-status server): "dSetOnlineStatus" (go
 * online with online_status=1, offline with 0) and "dGetOnlineStatus" (the current state). The
 * driver's state is BackendState.driver.online. A test may queue the answer to the next status
 * change (an error, or an intercept the app must show); an answer with errno 0 still changes the
 * state.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnlineStatusEndpoint implements EndpointHandler {

    public static final OnlineStatusEndpoint INSTANCE = new OnlineStatusEndpoint();

    private final Deque<Map<String, Object>> queuedAnswers = new ArrayDeque<>();

    /**
     * The next status change gets this errno and message, and the intercept (its "type" 1..4 and
     * texts, as the app reads intercept_data), or none when interceptData is null.
     */
    public synchronized void queueAnswer(int errno, String errmsg, Map<String, Object> interceptData) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        if (interceptData != null) {
            answer.put("intercept_data", interceptData);
        }
        queuedAnswers.add(answer);
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        if ("dGetOnlineStatus".equals(request.endpoint)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_online", state.driver.online ? 1 : 0);
            data.put("need_offline", 0);
            data.put("is_record_permission", 0);
            return ok(data);
        }
        int wanted = request.intParam("online_status", -1);
        if (wanted != 0 && wanted != 1) {
            return error(-1, "online_status must be 0 or 1");
        }
        Map<String, Object> answer = queuedAnswers.poll();
        if (answer != null) {
            if (Integer.valueOf(0).equals(answer.get("errno"))) {
                state.driver.online = wanted == 1;
            }
            return answer;
        }
        state.driver.online = wanted == 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("online_status", wanted);
        return ok(data);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> error(int errno, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        return answer;
    }
}
