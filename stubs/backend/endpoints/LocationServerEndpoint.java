/*
 * Part of the backend stand-in (stands in for the location server of the location SDK's network
 * location): "nlp_locate" takes the phone's scan as JSON (its Wi-Fi access points "wifis", each
 * "mac" and "level" in dBm) and locates it by the access points the server knows (a run tells the
 * server where they are, knowAccessPoint, in GCJ-02): the mean of their positions, each weighted
 * by its signal (100 + level, at least 1), with the accuracy the distance of the farthest of them
 * from that point, at least 30 m, and the confidence in percent (100 n / (n + 1) for n known
 * access points: the fused positioning takes only one over 1). The answer: ret_code 0 and one
 * Wi-Fi candidate, or ret_code 1 when the scan names no known access point. "nlp_stat" takes the SDK's statistics. The server
 * keeps every request it receives (requests(state)).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationServerEndpoint implements EndpointHandler {
    public static final String LOCATE = "nlp_locate";
    public static final String STAT = "nlp_stat";

    private static final float MIN_ACCURACY = 30f;

    private static final Map<BackendState, Map<String, double[]>> ACCESS_POINTS = new WeakHashMap<>();
    private static final Map<BackendState, List<BackendRequest>> REQUESTS = new WeakHashMap<>();

    /** Tells the server where an access point (its BSSID) is, GCJ-02. */
    public static synchronized void knowAccessPoint(BackendState state, String mac, double lat, double lon) {
        ACCESS_POINTS.computeIfAbsent(state, s -> new ConcurrentHashMap<>()).put(mac.toLowerCase(), new double[]{lat, lon});
    }

    /** The requests the server received, oldest first (both endpoints). */
    public static synchronized List<BackendRequest> requests(BackendState state) {
        return REQUESTS.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    private static synchronized Map<String, double[]> accessPoints(BackendState state) {
        return ACCESS_POINTS.computeIfAbsent(state, s -> new ConcurrentHashMap<>());
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        requests(state).add(request);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (STAT.equals(request.endpoint)) {
            answer.put("ret_code", 0);
            answer.put("ret_msg", "ok");
            return answer;
        }
        JsonElement scan = request.body == null || request.body.length == 0 ? null
                : JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
        Map<String, double[]> known = accessPoints(state);
        List<double[]> seen = new ArrayList<>();
        if (scan != null && scan.isJsonObject() && scan.getAsJsonObject().has("wifis")) {
            for (JsonElement wifi : scan.getAsJsonObject().getAsJsonArray("wifis")) {
                JsonObject ap = wifi.getAsJsonObject();
                double[] position = ap.has("mac") ? known.get(ap.get("mac").getAsString().toLowerCase()) : null;
                if (position != null) {
                    int level = ap.has("level") ? ap.get("level").getAsInt() : -100;
                    seen.add(new double[]{position[0], position[1], Math.max(1, 100 + level)});
                }
            }
        }
        if (seen.isEmpty()) {
            answer.put("ret_code", 1);
            answer.put("ret_msg", "no known access point");
            return answer;
        }
        double lat = 0;
        double lon = 0;
        double weights = 0;
        for (double[] ap : seen) {
            lat += ap[0] * ap[2];
            lon += ap[1] * ap[2];
            weights += ap[2];
        }
        lat /= weights;
        lon /= weights;
        float accuracy = MIN_ACCURACY;
        for (double[] ap : seen) {
            accuracy = Math.max(accuracy, (float) metres(lat, lon, ap[0], ap[1]));
        }
        Map<String, Object> candidate = new LinkedHashMap<>();
        candidate.put("lon_gcj", lon);
        candidate.put("lat_gcj", lat);
        candidate.put("accuracy", accuracy);
        candidate.put("confidence", 100.0 * seen.size() / (seen.size() + 1));
        candidate.put("re_type", 1);
        List<Object> locations = new ArrayList<>();
        locations.add(candidate);
        answer.put("ret_code", 0);
        answer.put("ret_msg", "ok");
        answer.put("locations", locations);
        return answer;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}
