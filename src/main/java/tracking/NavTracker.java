package tracking;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the navigation pages (to Omega): the guide line and the gray high-occupancy lanes
 * as set for the page (sent with its events), the navigation's start and its route requests.
 */
public final class NavTracker {
    public static boolean guideLineOpen;
    public static boolean showLaneHovGray;

    private NavTracker() {
    }

    public static void setGuideLineOpen(boolean open) {
        guideLineOpen = open;
    }

    public static void setShowLaneHovGray(boolean show) {
        showLaneHovGray = show;
    }

    public static final class Events {
        private Events() {
        }

        /** A navigation started (the driver, the order, its route, the scene, the trip). */
        public static void onNaviStart(String driverId, String orderId, String routeId, String scene, String tripId) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("driver_id", driverId);
            attrs.put("order_id", orderId);
            attrs.put("route_id", routeId);
            attrs.put("scene", scene);
            attrs.put("trip_id", tripId);
            attrs.put("guide_line", guideLineOpen ? 1 : 0);
            attrs.put("lane_hov_gray", showLaneHovGray ? 1 : 0);
            Omega.trackEvent("map_navi_start", attrs);
        }

        /** A route was asked (the scene, the request's event type, its tracking id). */
        public static void trackRouteRequest(String scene, int eventType, String id) {
            Omega.trackEvent("map_route_request", routeAttrs(scene, eventType, id));
        }

        /** A route request got routes (with the server's code). */
        public static void trackRouteSuccess(String errorCode, String scene, int eventType, String id) {
            Map<String, Object> attrs = routeAttrs(scene, eventType, id);
            attrs.put("error_code", errorCode);
            Omega.trackEvent("map_route_success", attrs);
        }

        /** A route request got no route (with the server's code). */
        public static void trackRouteFail(String scene, String errorCode, int eventType, String id) {
            Map<String, Object> attrs = routeAttrs(scene, eventType, id);
            attrs.put("error_code", errorCode);
            Omega.trackEvent("map_route_fail", attrs);
        }

        private static Map<String, Object> routeAttrs(String scene, int eventType, String id) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("scene", scene);
            attrs.put("event_type", eventType);
            attrs.put("id", id);
            return attrs;
        }
    }
}
