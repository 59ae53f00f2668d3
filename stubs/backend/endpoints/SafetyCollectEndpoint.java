/*
 * Part of the backend stand-in (stands in for the safety server): "uploadDeviceReportMsg" takes a
 * report of the safety collection ({"param": Base64 of the report's JSON}, UploadDeviceMsgManager)
 * and keeps it per the back params it carries (transParams); refused (errno 1) when the body holds
 * no such report.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SafetyCollectEndpoint implements EndpointHandler {

    public static final String NAME = "uploadDeviceReportMsg";

    /** Back params to the reports that carried them, in order. */
    public final Map<String, List<JsonObject>> byTransParams = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        JsonObject report;
        try {
            JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] json = Base64.getDecoder().decode(body.get("param").getAsString());
            report = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return OnlineStatusEndpoint.error(1, "bad report");
        }
        if (!report.has("transParams")) {
            return OnlineStatusEndpoint.error(1, "no back params");
        }
        byTransParams.computeIfAbsent(report.get("transParams").getAsString(), k -> new CopyOnWriteArrayList<>()).add(report);
        return OnlineStatusEndpoint.ok(null);
    }
}
