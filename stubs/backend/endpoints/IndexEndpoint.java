/*
 * Part of the backend stand-in (stands in for the driver home server): "dIndex", the home page
 * data. A guest (no valid ticket) or a driver not yet registered gets the registration page link
 * built for the company and app version it sent; a signed-in driver gets the account and online
 * status from the backend state, and a registered one the home page's data panel (the orders the
 * servers know of and what they came to), its shortcuts and the title bar's message bubble.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IndexEndpoint implements EndpointHandler {

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> driverInfo = new LinkedHashMap<>();
        String companyId = request.param("company_id", "");
        String appVersion = request.param("app_version", "");
        String regUrl = state.baseUrl + "/h5/driver-recruit/index.html?company_id="
                + URLEncoder.encode(companyId, StandardCharsets.UTF_8)
                + "&app_version=" + URLEncoder.encode(appVersion, StandardCharsets.UTF_8)
                + "&city_id=" + URLEncoder.encode(request.param("city_id", state.driver.cityId), StandardCharsets.UTF_8);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean signedIn = state.isSignedIn(request);
        if (!signedIn || state.driver.registered == 0) {
            driverInfo.put("reg_url", regUrl);
        } else {
            home(state, data);
        }
        if (signedIn) {
            driverInfo.put("driver_id", state.driver.driverId);
            driverInfo.put("name", state.driver.name);
            driverInfo.put("phone", state.driver.phone);
            driverInfo.put("is_registered", state.driver.registered);
            driverInfo.put("online_status", state.driver.online ? 1 : 0);
        } else {
            driverInfo.put("is_registered", 0);
        }
        data.put("driver_info", driverInfo);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }

    /** The registered driver's home page: data panel, shortcuts, message bubble. */
    private static void home(BackendState state, Map<String, Object> data) {
        int orders;
        double income = 0;
        synchronized (state) {
            orders = state.orders.size();
            for (BackendState.Order order : state.orders.values()) {
                Object fee = order.fields.get("total_fee");
                if (fee != null) {
                    try {
                        income += Double.parseDouble(fee.toString());
                    } catch (NumberFormatException ignored) {
                        // a fee the app cannot read counts as nothing
                    }
                }
            }
        }
        List<Map<String, Object>> panel = new ArrayList<>();
        panel.add(item("title", "Orders", "value", String.valueOf(orders), "unit", "", "url", "", "url_type", 0));
        panel.add(item("title", "Income", "value", String.format(java.util.Locale.US, "%.2f", income), "unit", "CNY", "url", "", "url_type", 0));
        panel.add(item("title", "Status", "value", state.driver.online ? "Online" : "Offline", "unit", "", "url", "", "url_type", 0));
        data.put("data_info", panel);
        List<Map<String, Object>> links = new ArrayList<>();
        links.add(item("title", "Messages", "desc", "Your inbox", "jump_url", "unidriver://home/message", "jump_type", "1"));
        links.add(item("title", "Order mode", "desc", "What you take", "jump_url", "unidriver://modesetting", "jump_type", "1"));
        links.add(item("title", "Settings", "desc", "", "jump_url", "unidriver://home/setting", "jump_type", "1"));
        data.put("quick_links", links);
        data.put("msg_bubble_info", item("bubble_text", "", "image_url", "", "jump_url", ""));
    }

    private static Map<String, Object> item(Object... keyValues) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            item.put((String) keyValues[i], keyValues[i + 1]);
        }
        return item;
    }
}
