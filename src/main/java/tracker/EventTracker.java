package tracker;

import com.didichuxing.omega.sdk.Omega;

/**
 * The map SDK's error tracking: an error goes to Omega under its event name, with its text.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackError(String eventId, String message) {
        Omega.trackError(null, eventId, null, message, null);
    }
}
