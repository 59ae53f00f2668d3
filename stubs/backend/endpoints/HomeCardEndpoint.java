/*
 * Part of the backend stand-in (stands in for the driver home server): "dGetHomeCard", the card
 * that the home page shows: status 1 with the online title while the driver is online, 0 offline.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeCardEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!state.isSignedIn(request)) {
            answer.put("errno", 101);
            answer.put("errmsg", "not signed in");
            return answer;
        }
        boolean online;
        synchronized (state) {
            online = state.driver.online;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", online ? 1 : 0);
        data.put("title", online ? "Listening for orders" : "Offline");
        data.put("content", online ? "New orders reach you while you are online" : "Go online to receive orders");
        data.put("jump_url", "");
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
