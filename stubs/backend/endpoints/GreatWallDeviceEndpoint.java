/*
 * Part of the backend stand-in (stands in for the risk gateway's device check of a verification,
 * the GreatWall frame's device step): "dd_velsaza_device_check" passes the device (100000, with
 * the verification's greatId and the device model it was told) when the request names a
 * verification (greatId) and carries the signed-in driver's ticket as its token; it refuses a
 * request without a verification id (100002) or with another token (100001).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GreatWallDeviceEndpoint implements EndpointHandler {

    public static final String CHECK = "dd_velsaza_device_check";

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String greatId = request.param("greatId", "");
        if (greatId.isEmpty()) {
            return FaceEidEndpoint.answer(100002, "no verification", null);
        }
        String ticket;
        synchronized (state) {
            ticket = state.driver.ticket;
        }
        if (ticket.isEmpty() || !ticket.equals(request.param("token"))) {
            return FaceEidEndpoint.answer(100001, "token invalid", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("greatId", greatId);
        result.put("model", request.param("model", ""));
        return FaceEidEndpoint.answer(100000, "ok", result);
    }
}
