/*
 * Part of the backend stand-in (stands in for the message gateway's monitor): "/server/msgmonitor/
 * update". Keeps the furthest state (3 arrived silently, 2 arrived, 4 tapped) reported for each push
 * id (p_id) in the backend state, whatever order the reports come in; a request without p_id is refused.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MsgMonitorEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String pid = request.param("p_id", "");
        if (pid.isEmpty()) {
            answer.put("errno", 1);
            answer.put("errmsg", "p_id missing");
            return answer;
        }
        int value;
        try {
            value = Integer.parseInt(request.param("state", "0"));
        } catch (NumberFormatException e) {
            value = 0;
        }
        state.msgMonitor.merge(pid, value, Math::max);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        return answer;
    }
}
