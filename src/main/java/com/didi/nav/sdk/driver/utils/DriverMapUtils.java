package com.didi.nav.sdk.driver.utils;

import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The car-pool scenes' settings of their passengers' positions (how often, whether shown), the
 * marker type of their route, and their reports of the route and the passengers (Omega).
 */
public final class DriverMapUtils {
    /** The remote settings of the car-pool scenes' passenger positions. */
    public static final String PASSENGER_TOGGLE = "map_carpool_passenger";

    private DriverMapUtils() {
    }

    /** How often (seconds) the car-pool scene asks for its passengers' positions (param "interval", 5). */
    public static int resolveOrderType(RouteBase route) {
        return Apollo.getToggle(PASSENGER_TOGGLE).getExperiment().getParam("interval", 5);
    }

    /** Whether the car-pool scene shows its passengers' positions (param "show", 1: shown). */
    public static boolean resolveSourceType(RouteBase route) {
        return Apollo.getToggle(PASSENGER_TOGGLE).getExperiment().getParam("show", 1) == 1;
    }

    /** The passenger marker type: one marker style per passenger count of the route (0: none). */
    public static int getMarkerType(CarpoolRoute route) {
        return route == null || route.getOrders() == null ? 0 : route.getOrders().size();
    }

    public static void logRouteStatus(CarpoolRoute route, String scene, String orderId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        attrs.put("orders", getMarkerType(route));
        Omega.trackEvent("map_carpool_route_status", attrs);
    }

    public static void logRouteAction(CarpoolRoute route, String scene, String orderId) {
        List<CarpoolOrder> orders = route == null ? null : route.getOrders();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        attrs.put("first_index", orders == null || orders.isEmpty() ? -1 : orders.get(0).getIndex());
        Omega.trackEvent("map_carpool_route_action", attrs);
    }

    public static void updatePassengerMarkers(List<PassengerInfo> passengers, String orderId, boolean wait) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("count", passengers == null ? 0 : passengers.size());
        attrs.put("wait", wait ? 1 : 0);
        Omega.trackEvent("map_carpool_passengers", attrs);
    }
}
