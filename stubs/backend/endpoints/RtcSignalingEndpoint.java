/*
 * Part of the backend stand-in (stands in for the KFRTC signaling server's room event handler,
 * ".../hermes-web/api/v1/room/eventHandler", that the KFRTC SDK's own signaling posts a call's two
 * offers to): for init_media and re_connect_media it answers each offer with an SDP that takes its
 * audio line the other way (the publish offer's sendonly gets recvonly, the play offer's recvonly
 * sendonly) and the room's push and pull stream ids; errno 1 without both offers or for a room a run
 * has closed (close(state, roomId)). It keeps each request's body (requests(state)).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class RtcSignalingEndpoint implements EndpointHandler {
    public static final String NAME = "eventHandler";

    private static final Map<BackendState, List<JsonObject>> REQUESTS = new WeakHashMap<>();
    private static final Map<BackendState, Set<String>> CLOSED = new WeakHashMap<>();

    /** The requests the server got, oldest first: their bodies. */
    public static synchronized List<JsonObject> requests(BackendState state) {
        return new ArrayList<>(REQUESTS.getOrDefault(state, new ArrayList<>()));
    }

    /** The room is closed: its joins are refused from now on. */
    public static synchronized void close(BackendState state, String roomId) {
        CLOSED.computeIfAbsent(state, s -> new HashSet<>()).add(roomId);
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String roomId = text(body, "roomId");
        String push = text(body, "pushSDPOffer");
        String pull = text(body, "pullSDPOffer");
        synchronized (RtcSignalingEndpoint.class) {
            REQUESTS.computeIfAbsent(state, s -> new ArrayList<>()).add(body);
            if (CLOSED.getOrDefault(state, new HashSet<>()).contains(roomId)) {
                answer.put("errno", 1);
                answer.put("errmsg", "room closed");
                return answer;
            }
        }
        if (push.isEmpty() || pull.isEmpty()) {
            answer.put("errno", 1);
            answer.put("errmsg", "no offer");
            return answer;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pushSDPAnswer", answerOf(push));
        data.put("pullSDPAnswer", answerOf(pull));
        data.put("pushId", "push-" + roomId + "-" + text(body, "participantId"));
        data.put("pullId", "pull-" + roomId + "-" + text(body, "participantId"));
        answer.put("errno", 0);
        answer.put("errmsg", "success");
        answer.put("data", data);
        return answer;
    }

    /** The server's answer to an offer: the same audio line, taken the other way. */
    public static String answerOf(String offer) {
        StringBuilder sdp = new StringBuilder();
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("o=")) {
                line = "o=- " + Math.abs(offer.hashCode()) + " 2 IN IP4 127.0.0.1";
            } else if (line.equals("a=sendonly")) {
                line = "a=recvonly";
            } else if (line.equals("a=recvonly")) {
                line = "a=sendonly";
            }
            sdp.append(line).append("\r\n");
        }
        return sdp.toString();
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
