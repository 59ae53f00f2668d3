package navcommon;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the navigation map (to Omega): whether a verification mission was shown or filtered
 * out, and why.
 */
public final class MapReporter {
    private MapReporter() {
    }

    public static void reportVerificationFilter(String orderId, String missionId, boolean filtered, String reason) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("mission_id", missionId);
        attrs.put("filtered", filtered ? 1 : 0);
        attrs.put("reason", reason);
        Omega.trackEvent("map_verification_filter", attrs);
    }
}
