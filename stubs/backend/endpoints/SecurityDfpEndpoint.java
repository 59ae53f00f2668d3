/*
 * Part of the backend stand-in (stands in for the device-security server): "dfp" takes the device
 * fingerprint that the security library collected together with the passport's refreshed token
 * (PassportDfpHandler's JSON body) and keeps the last one per passport token; refused (errno 1)
 * without a fingerprint or a token.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurityDfpEndpoint implements EndpointHandler {

    public static final String NAME = "dfp";

    /** Passport token to the fingerprint body last sent with it. */
    public final Map<String, JsonObject> byToken = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return OnlineStatusEndpoint.error(1, "bad body");
        }
        if (!body.has("dfp") || !body.has("passport_token")) {
            return OnlineStatusEndpoint.error(1, "fingerprint and token needed");
        }
        byToken.put(body.get("passport_token").getAsString(), body);
        return OnlineStatusEndpoint.ok(new java.util.LinkedHashMap<String, Object>());
    }
}
