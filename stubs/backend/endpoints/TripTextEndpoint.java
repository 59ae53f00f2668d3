/*
 * Part of the backend stand-in (stands in for the speech server that the speech detector's uploader,
 * jh0.SpeechUploader, posts a trip's recognized text to, ".../server/puttriptext"): it keeps each upload's
 * form fields per server state (uploads(state)), oldest first, and answers errno 0; errno 1 without a
 * recognized text.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TripTextEndpoint implements EndpointHandler {
    public static final String NAME = "puttriptext";

    private static final Map<BackendState, List<Map<String, String>>> UPLOADS = new WeakHashMap<>();

    /** The uploads the server kept, oldest first: their form fields. */
    public static synchronized List<Map<String, String>> uploads(BackendState state) {
        return new ArrayList<>(UPLOADS.getOrDefault(state, new ArrayList<>()));
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (request.param("asrResult") == null) {
            answer.put("errno", 1);
            answer.put("errmsg", "no asrResult");
            return answer;
        }
        synchronized (TripTextEndpoint.class) {
            UPLOADS.computeIfAbsent(state, s -> new ArrayList<>()).add(new LinkedHashMap<>(request.params));
        }
        answer.put("errno", 0);
        return answer;
    }
}
