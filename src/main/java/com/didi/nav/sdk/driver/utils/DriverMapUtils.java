package com.didi.nav.sdk.driver.utils;

import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.Passenger;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The car-pool scenes' reading of their route (order and source type, marker type) and their
 * reports of the route and the passengers (Omega).
 */
public final class DriverMapUtils {
    /** The order type of a car-pool route. */
    public static final int ORDER_TYPE_CARPOOL = 2;
    /** The source type of a route the order gives. */
    public static final int SOURCE_TYPE_ORDER = 1;

    private DriverMapUtils() {
    }

    public static int resolveOrderType(RouteBase route) {
        return route instanceof CarpoolRoute ? ORDER_TYPE_CARPOOL : 1;
    }

    public static int resolveSourceType(RouteBase route) {
        return SOURCE_TYPE_ORDER;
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

    public static void updatePassengerMarkers(List<Passenger> passengers, String orderId, boolean wait) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("count", passengers == null ? 0 : passengers.size());
        attrs.put("wait", wait ? 1 : 0);
        Omega.trackEvent("map_carpool_passengers", attrs);
    }
}
