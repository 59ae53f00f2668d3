package feedback;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the driver's answer to the route-reason popup (1: the map was wrong, 2: the driver's own
 * choice) for the place the route was planned to, with where the place was picked from.
 */
public class FeedbackHelper {
    public final Context context;
    public int lastType;

    public FeedbackHelper(Context context) {
        this.context = context;
    }

    public void submitFeedback(Context context, String poiUid, int type, String sugFrom) {
        lastType = type;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("poi_uid", poiUid);
        attrs.put("type", type);
        attrs.put("sug_from", sugFrom);
        Omega.trackEvent("map_nav_yaw_reason_feedback", attrs);
    }
}
