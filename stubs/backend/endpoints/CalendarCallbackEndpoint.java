/*
 * Part of the backend stand-in (stands in for the server that the web pages' calendar module reports
 * to): "calendarWriteCallback" is told that a page's reminder went into the driver's calendar; it keeps
 * the page's callback fields (BackendState.calendarCallbacks) and answers errno 0.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CalendarCallbackEndpoint implements EndpointHandler {

    public static final String NAME = "calendarWriteCallback";

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        state.calendarCallbacks.add(new LinkedHashMap<>(request.params));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        return answer;
    }
}
