/*
 * Part of the backend stand-in (stands in for the order-dispatch server): "dGetInstantOrderList", the
 * instant order list of the order chooser. It answers from the orders the stand-in holds
 * (BroadOrderEndpoint.broadcast): those still broadcasting, in the sort type asked ("sort_type": 0 as
 * broadcast, 1 nearest pick-up first by the order's "pickup_distance", 2 highest fare first by its
 * "price"), with the sort types the driver can pick. An offline driver gets the go-online intercept
 * (errno 15100) instead. A grab from the list goes to "dStriveOrder" (BroadOrderEndpoint).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InstantOrderListEndpoint implements EndpointHandler {

    public static final String NAME = "dGetInstantOrderList";

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_NEAREST = 1;
    public static final int SORT_HIGHEST_FARE = 2;

    /** The app's errno for "go online first" (BroadOrderConstants.HttpResponseCode.RESPONSE_END_OFF_CAR). */
    public static final int ERRNO_START_OFF = 15100;

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        synchronized (state) {
            if (!state.driver.online) {
                Map<String, Object> status = OnlineStatusEndpoint.error(ERRNO_START_OFF, "Go online to see orders");
                Map<String, Object> statusData = new LinkedHashMap<>();
                statusData.put("title", "You are offline");
                statusData.put("content", "Go online to see the orders near you");
                status.put("data", statusData);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status_response", status);
                Map<String, Object> answer = OnlineStatusEndpoint.error(ERRNO_START_OFF, "Go online to see orders");
                answer.put("data", data);
                return answer;
            }
            int sortType = request.intParam("sort_type", SORT_DEFAULT);
            List<Map<String, Object>> orders = new ArrayList<>();
            for (BackendState.Order order : state.orders.values()) {
                if (order.status == BroadOrderEndpoint.STATUS_BROADCASTING) {
                    orders.add(new LinkedHashMap<>(order.fields));
                }
            }
            if (sortType == SORT_NEAREST) {
                orders.sort(Comparator.comparingDouble(o -> number(o.get("pickup_distance"))));
            } else if (sortType == SORT_HIGHEST_FARE) {
                orders.sort(Comparator.comparingDouble((Map<String, Object> o) -> number(o.get("price"))).reversed());
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("orders", orders);
            detail.put("sort_types", List.of(sortType(SORT_DEFAULT, "Recommended"), sortType(SORT_NEAREST, "Nearest first"),
                    sortType(SORT_HIGHEST_FARE, "Highest fare first")));
            detail.put("sort_type", sortType);
            detail.put("has_more", false);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("detail", detail);
            return OnlineStatusEndpoint.ok(data);
        }
    }

    private static Map<String, Object> sortType(int type, String name) {
        Map<String, Object> sort = new LinkedHashMap<>();
        sort.put("type", type);
        sort.put("name", name);
        return sort;
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? Double.MAX_VALUE : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
