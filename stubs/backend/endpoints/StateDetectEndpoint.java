/*
 * Part of the backend stand-in (stands in for the driver-status and heat-map servers), the calls
 * of the state-detection page: "dCheckDriverStatus" (the driver's state check: refused while
 * nobody is signed in, else the driver's online state and the notice status the app sent),
 * "dHeatMapRecommend" (places around the location the app sent, nearest first; as the state page's
 * items and as the hot map page's list),
 * "dGetCyborgOrderList" (the orders still broadcasting) and "dUpdateDriverFeature" (keeps the
 * features the app sends).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StateDetectEndpoint implements EndpointHandler {

    public static final String[] NAMES = {"dCheckDriverStatus", "dHeatMapRecommend", "dGetCyborgOrderList",
            "dUpdateDriverFeature"};
    public static final int ERRNO_NOT_SIGNED_IN = 101;

    /** Places recommended around the driver: name, offset north (km), offset east (km). */
    private static final Object[][] HOT_PLACES = {
            {"Central Station", 0.4, 0.3},
            {"City Hospital", -0.8, 0.6},
            {"Riverside Mall", 1.5, -1.2},
    };

    /** The last features the app sent (JSON as received). */
    public volatile String features;

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        switch (request.endpoint) {
            case "dCheckDriverStatus": {
                if (state.driver.ticket == null || state.driver.ticket.isEmpty()) {
                    return OnlineStatusEndpoint.error(ERRNO_NOT_SIGNED_IN, "Sign in first");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("is_online", state.driver.online ? 1 : 0);
                data.put("message_notice_status", request.intParam("message_notice_status", 0));
                return OnlineStatusEndpoint.ok(data);
            }
            case "dHeatMapRecommend":
                return OnlineStatusEndpoint.ok(hotPlaces(parse(request.param("lat")), parse(request.param("lng"))));
            case "dGetCyborgOrderList": {
                List<Object> list = new ArrayList<>();
                for (BackendState.Order o : state.orders.values()) {
                    if (o.status == BroadOrderEndpoint.STATUS_BROADCASTING) {
                        list.add(o.fields);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", list);
                return OnlineStatusEndpoint.ok(data);
            }
            default:
                features = request.param("update_features");
                return OnlineStatusEndpoint.ok(null);
        }
    }

    private static Map<String, Object> hotPlaces(double lat, double lng) {
        List<Object> items = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < HOT_PLACES.length; i++) {
            Object[] p = HOT_PLACES[i];
            double north = (Double) p[1];
            double east = (Double) p[2];
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", p[0]);
            item.put("location", p[0]);
            item.put("address", String.format(java.util.Locale.US, "%.5f,%.5f",
                    lat + north / 111.0, lng + east / (111.0 * Math.cos(Math.toRadians(lat)))));
            item.put("address_desc", String.format(java.util.Locale.US, "%.1fkm", Math.hypot(north, east)));
            item.put("show_divider", i < HOT_PLACES.length - 1);
            items.add(item);
            // the same place as the hot map page reads it
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("name", p[0]);
            detail.put("lat", lat + north / 111.0);
            detail.put("lng", lng + east / (111.0 * Math.cos(Math.toRadians(lat))));
            Map<String, Object> recommended = new LinkedHashMap<>();
            recommended.put("detail", detail);
            recommended.put("distance", item.get("address_desc"));
            list.add(recommended);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "Busy places near you");
        data.put("items", items);
        data.put("list", list);
        return data;
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
