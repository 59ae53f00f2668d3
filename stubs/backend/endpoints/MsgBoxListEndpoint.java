/*
 * Part of the backend stand-in (stands in for the driver message server): "dGetMsgBoxList", the
 * message box: every tab that holds messages, and the messages of the asked tab (box_type),
 * newest first.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MsgBoxListEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!state.isSignedIn(request)) {
            answer.put("errno", 101);
            answer.put("errmsg", "not signed in");
            return answer;
        }
        HomeMessages box = HomeMessages.of(state);
        List<Map<String, Object>> tabs = box.tabList();
        int tabId = request.intParam("box_type", 0);
        List<Map<String, Object>> list = box.inTab(tabId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("box_type_list", tabs);
        data.put("message_list", list);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
