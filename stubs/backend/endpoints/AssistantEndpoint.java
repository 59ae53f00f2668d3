/*
 * Part of the backend stand-in (stands in for the voice assistant's server, /navi/assistant/v1/):
 * "getAction" answers what a text the driver said means on the page: the server understands the
 * commands it was taught (understand(state, phrase, action, property, tts): a text holding the phrase,
 * case aside, gets that action, its properties and its spoken confirmation); a text it does not
 * understand gets "ignore". "getListeningContent" answers the phrases it understands (what the driver
 * may say), "getBubble" no bubble texts. Each action request is kept (requests(state)).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AssistantEndpoint implements EndpointHandler {
    public static final String[] NAMES = {"getAction", "getListeningContent", "getBubble"};

    private static final Map<BackendState, Map<String, Map<String, Object>>> COMMANDS = new WeakHashMap<>();
    private static final Map<BackendState, List<JsonObject>> REQUESTS = new WeakHashMap<>();

    /** Teaches the server a command: a text holding phrase means action (with its properties as JSON and its spoken confirmation). */
    public static synchronized void understand(BackendState state, String phrase, String action, String property, String tts) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("action", action);
        answer.put("action_Property", property);
        answer.put("actionSuccTts", tts);
        commands(state).put(phrase.toLowerCase(Locale.ROOT), answer);
    }

    /** The action requests the server got, oldest first (their JSON). */
    public static synchronized List<JsonObject> requests(BackendState state) {
        return REQUESTS.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Map<String, Object>> commands(BackendState state) {
        return COMMANDS.computeIfAbsent(state, s -> new LinkedHashMap<>());
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        synchronized (AssistantEndpoint.class) {
            Map<String, Object> answer = new LinkedHashMap<>();
            if ("getListeningContent".equals(request.endpoint)) {
                answer.put("texts", new ArrayList<>(commands(state).keySet()));
                return answer;
            }
            if ("getBubble".equals(request.endpoint)) {
                answer.put("texts", new ArrayList<>());
                return answer;
            }
            JsonObject param;
            try {
                param = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                param = new JsonObject();
            }
            requests(state).add(param);
            String text = param.has("rawText") ? param.get("rawText").getAsString().toLowerCase(Locale.ROOT) : "";
            for (Map.Entry<String, Map<String, Object>> command : commands(state).entrySet()) {
                if (!text.isEmpty() && text.contains(command.getKey())) {
                    return new LinkedHashMap<>(command.getValue());
                }
            }
            answer.put("action", "ignore");
            return answer;
        }
    }
}
