/*
 * Part of the backend stand-in (stands in for the driver home server): "dInfo", the driver's info
 * for the side bar and person center (name, phone, avatar, tools, banner tools) from the backend
 * state. Without a valid ticket it answers errno 101 (not signed in).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeInfoEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!state.isSignedIn(request)) {
            answer.put("errno", 101);
            answer.put("errmsg", "not signed in");
            return answer;
        }
        Map<String, Object> driverInfo = new LinkedHashMap<>();
        synchronized (state) {
            driverInfo.put("name", state.driver.name);
            driverInfo.put("d_name", state.driver.name);
            driverInfo.put("d_phone", state.driver.phone);
            driverInfo.put("d_info_title", state.driver.name);
            driverInfo.put("d_info_cell", state.driver.phone);
            driverInfo.put("head_url", state.baseUrl + "/static/avatar/" + state.driver.driverId + ".png");
            String infoUrl = state.baseUrl + "/h5/driver-info/index.html?driver_id=" + state.driver.driverId;
            driverInfo.put("d_info_url", infoUrl);
            driverInfo.put("info_url", infoUrl);
        }
        Map<String, Object> bannerArea = new LinkedHashMap<>();
        bannerArea.put("items", new ArrayList<>(HomeMessages.of(state).bannerTools));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_info", driverInfo);
        data.put("driver_tools", new ArrayList<>(HomeMessages.of(state).tools));
        data.put("recom_tool_area", bannerArea);
        // the side bar keeps this answer, to show it again when a later load fails
        data.put("is_cache", 1);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
