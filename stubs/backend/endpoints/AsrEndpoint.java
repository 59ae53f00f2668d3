/*
 * Part of the backend stand-in (stands in for the speech recognition gateway that the speech SDK's
 * NewAsrClient posts to, ".../speech/facade/api/stream/asr"): the request carries one clip of 16 kHz
 * PCM as a JSON array of its bytes; the answer is {"errno":0,"data":{"content":text}}. The text is what
 * a run says the driver spoke (say(state, text), one utterance per clip, oldest first); a clip with no
 * sound in it (every sample zero) gets an empty content. errno 1 when the request holds no audio.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AsrEndpoint implements EndpointHandler {
    public static final String NAME = "asr";

    private static final Map<BackendState, Deque<String>> SPOKEN = new WeakHashMap<>();

    /** The driver speaks: the next clip with sound in it is recognized as this text. */
    public static synchronized void say(BackendState state, String text) {
        SPOKEN.computeIfAbsent(state, s -> new ArrayDeque<>()).add(text);
    }

    private static synchronized String next(BackendState state) {
        Deque<String> spoken = SPOKEN.get(state);
        return spoken == null || spoken.isEmpty() ? "" : spoken.poll();
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonArray audio = null;
        try {
            JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.has("audioData") && body.get("audioData").isJsonArray()) {
                audio = body.getAsJsonArray("audioData");
            }
        } catch (RuntimeException e) {
            audio = null;
        }
        if (audio == null || audio.size() == 0) {
            answer.put("errno", 1);
            answer.put("errmsg", "no audio");
            return answer;
        }
        boolean sound = false;
        for (JsonElement b : audio) {
            if (b.getAsInt() != 0) {
                sound = true;
                break;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", sound ? next(state) : "");
        answer.put("errno", 0);
        answer.put("data", data);
        return answer;
    }
}
