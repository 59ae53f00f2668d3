package n8;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the driver's camera actions on a scene's map (Omega).
 */
public final class NaviReporter {
    private NaviReporter() {
    }

    /** The driver zoomed to the area around the car (scene, where the order came from, page, button). */
    public static void reportZoomIn(int scene, int origin, int page, int button) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("scene", scene);
        attrs.put("origin", origin);
        attrs.put("page", page);
        attrs.put("button", button);
        Omega.trackEvent("com_map_zoomIn_ck", attrs);
    }

    /** The driver asked for the whole route (event, order, in navigation, route count, scene, page, type, origin, reason). */
    public static void reportFullView(String eventId, String orderId, boolean isNavi, int routeCount, int scene,
                                      int page, int type, int origin, int reason) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("is_navi", isNavi ? 1 : 0);
        attrs.put("route_count", routeCount);
        attrs.put("scene", scene);
        attrs.put("page", page);
        attrs.put("type", type);
        attrs.put("origin", origin);
        attrs.put("reason", reason);
        Omega.trackEvent(eventId, attrs);
    }
}
