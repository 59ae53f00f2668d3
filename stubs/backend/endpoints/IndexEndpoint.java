/*
 * Part of the backend stand-in (stands in for the driver home server): "dIndex", the home page
 * data. A guest (no valid ticket) gets the registration page link built for the company and app
 * version it sent; a signed-in driver gets the account and online status from the backend state.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IndexEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> driverInfo = new LinkedHashMap<>();
        String companyId = request.param("company_id", "");
        String appVersion = request.param("app_version", "");
        driverInfo.put("reg_url", state.baseUrl + "/h5/driver-recruit/index.html?company_id="
                + URLEncoder.encode(companyId, StandardCharsets.UTF_8)
                + "&app_version=" + URLEncoder.encode(appVersion, StandardCharsets.UTF_8)
                + "&city_id=" + URLEncoder.encode(request.param("city_id", state.driver.cityId), StandardCharsets.UTF_8));
        if (state.isSignedIn(request)) {
            driverInfo.put("driver_id", state.driver.driverId);
            driverInfo.put("name", state.driver.name);
            driverInfo.put("phone", state.driver.phone);
            driverInfo.put("is_registered", state.driver.registered);
            driverInfo.put("online_status", state.driver.online ? 1 : 0);
        } else {
            driverInfo.put("is_registered", 0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_info", driverInfo);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
