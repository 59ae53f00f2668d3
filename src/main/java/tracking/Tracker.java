package tracking;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** The pay SDK's events, sent to the analytics SDK. */
public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
