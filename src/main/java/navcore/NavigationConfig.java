package navcore;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the navigation SDK shared by its pages; {@link NavTracker} tracks a navigation's
 * success and stop for a scene (to Omega).
 */
public final class NavigationConfig {

    private NavigationConfig() {
    }

    public static final class NavTracker {
        private NavTracker() {
        }

        /** The scene's navigation got its route. */
        public static void trackNavSuccess(String scene) {
            track("map_nav_success", scene);
        }

        /** The scene's navigation stopped. */
        public static void trackNavStop(String scene) {
            track("map_nav_stop", scene);
        }

        private static void track(String eventId, String scene) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("scene", scene);
            Omega.trackEvent(eventId, attrs);
        }
    }
}
