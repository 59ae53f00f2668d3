/*
 * Part of the backend stand-in (stands in for the map server's parking service): "dIllegalStop"
 * (/map/park/dIllegalStop), the no-parking (out-of-park) lines around where the car stands. The
 * request body is the JSON the order page sends (order_id, the car's point end_lng/end_lat,
 * search_id); the order's field park_lines lists its no-parking lines ({line_id, lat, lng}). The
 * answer gives the search id back and, in out_park_line, each line's status: 1 (entered) when the
 * car is within 50 m of the line, else 0. An order without lines, or no car point, gets an empty
 * out_park_line (the map clears its no-parking data).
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
import java.util.Map;

public final class IllegalStopEndpoint implements EndpointHandler {
    public static final String NAME = "dIllegalStop";
    static final double ENTER_METRES = 50;

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String searchId = body.has("search_id") ? body.get("search_id").getAsString() : "";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("search_id", searchId);
        BackendState.Order order = body.has("order_id") ? state.orders.get(body.get("order_id").getAsString()) : null;
        Object lines = order == null ? null : order.fields.get("park_lines");
        if (!(lines instanceof List) || !body.has("end_lat") || !body.has("end_lng")) {
            answer.put("out_park_line", "");
            return answer;
        }
        double lat = body.get("end_lat").getAsDouble();
        double lng = body.get("end_lng").getAsDouble();
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (Object item : (List<?>) lines) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> line = (Map<?, ?>) item;
            double distance = RouteEndpoint.distance(new RouteEndpoint.Point(lng, lat, ""),
                    new RouteEndpoint.Point(((Number) line.get("lng")).doubleValue(), ((Number) line.get("lat")).doubleValue(), ""));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("line_id", ((Number) line.get("line_id")).intValue());
            status.put("status", distance <= ENTER_METRES ? 1 : 0);
            statuses.add(status);
        }
        Map<String, Object> outParkLine = new LinkedHashMap<>();
        outParkLine.put("park_line_status", statuses);
        answer.put("out_park_line", new com.google.gson.Gson().toJson(outParkLine));
        return answer;
    }
}
