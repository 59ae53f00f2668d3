package com.didi.nav.sdk.driver.utils;

import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver map scenes' remote switches (Apollo) and their reports of an order's route and
 * passengers (Omega).
 */
public final class DriverUtils {
    /** Bottom padding of the passenger markers when the order gives none, in pixels. */
    public static final int PADDING_BOTTOM_DEFAULT = 100;

    private DriverUtils() {
    }

    public static boolean isNewUiStyleEnabled() {
        return Apollo.allow("map_nav_new_ui_style");
    }

    public static boolean isNewUiXEnabled() {
        return Apollo.allow("map_nav_new_ui_x");
    }

    public static boolean isNewQuickBtnEnabled() {
        return Apollo.allow("map_nav_new_quick_btn");
    }

    public static boolean isUserExpEnabled() {
        return Apollo.allow("map_nav_user_exp");
    }

    public static IExperiment getExperiment() {
        return Apollo.getToggle("map_nav_user_exp").getExperiment();
    }

    /** Whether the pick-up scene shows the wait guide at the pick-up point. */
    public static boolean isWaitGuideEnabled() {
        return Apollo.allow("map_wait_guide");
    }

    /** How often the passenger guide asks for the passenger's position, in seconds (param "interval", 5). */
    public static int getGuideStyle(RouteInfo routeInfo) {
        return Apollo.getToggle("map_passenger_guide").getExperiment().getParam("interval", 5);
    }

    /** Whether the passenger guide shows the passenger's position (param "show", 1: shown). */
    public static boolean getGuideConfig(RouteInfo routeInfo) {
        return Apollo.getToggle("map_passenger_guide").getExperiment().getParam("show", 1) == 1;
    }

    /** The bottom padding of the passenger markers of an order. */
    public static int getPaddingBottom(RouteResult routeResult) {
        return PADDING_BOTTOM_DEFAULT;
    }

    public static void reportRouteInfo(RouteResult routeResult, String scene, String orderId) {
        if (routeResult == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        attrs.put("start", format(routeResult.getStartPoint() == null ? null : routeResult.getStartPoint().position));
        attrs.put("end", format(routeResult.getEndPoint() == null ? null : routeResult.getEndPoint().position));
        Omega.trackEvent("map_route_info", attrs);
    }

    public static void reportRoutePoints(RouteResult routeResult, String scene, String orderId) {
        if (routeResult == null || routeResult.getRoutePoints() == null) {
            return;
        }
        StringBuilder points = new StringBuilder();
        for (RoutePoint point : routeResult.getRoutePoints()) {
            points.append(format(point.pointLatLng)).append(';');
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("order_id", orderId);
        attrs.put("points", points.toString());
        Omega.trackEvent("map_route_points", attrs);
    }

    public static void reportPassengerPoints(List<PassengerInfo> points, String orderId, boolean wait) {
        if (points == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("count", points.size());
        attrs.put("wait", wait ? 1 : 0);
        Omega.trackEvent("map_passenger_points", attrs);
    }

    private static String format(LatLng latLng) {
        return latLng == null ? "" : latLng.latitude + "," + latLng.longitude;
    }
}
