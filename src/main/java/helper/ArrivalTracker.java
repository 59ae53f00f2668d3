package helper;

import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the navigation's arrival at the trip's end (pick-up or send-off).
 */
public final class ArrivalTracker {
    private ArrivalTracker() {
    }

    public static void trackArrival(NavArrivedEventBackInfo info, String orderId, TripTypeEnum tripType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("trip_type", tripType == null ? "" : tripType.name());
        attrs.put("arrived", info != null ? 1 : 0);
        Omega.trackEvent("map_order_nav_arrived", attrs);
    }
}
