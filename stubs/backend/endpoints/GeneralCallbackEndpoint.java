/*
 * Part of the backend stand-in (stands in for the home server's general callback): "dGeneralCallbackData"
 * is told the event of a button the driver pressed (biz_scene); it keeps the scene
 * (BackendState.generalCallbacks) and answers with the errno the state holds (0 unless a test refuses).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GeneralCallbackEndpoint implements EndpointHandler {

    public static final String NAME = "dGeneralCallbackData";

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        state.generalCallbacks.add(request.intParam("biz_scene", -1));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", state.generalCallbackErrno);
        answer.put("errmsg", state.generalCallbackErrno == 0 ? "ok" : "refused");
        return answer;
    }
}
