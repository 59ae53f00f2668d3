package crossing;

import com.didichuxing.omega.sdk.Omega;

/**
 * Counts the crossings the guidance passed in the running navigation and tracks each (to Omega).
 */
public final class CrossingTracker {
    public static int passed;

    private CrossingTracker() {
    }

    public static void onPassCrossing() {
        passed++;
        Omega.trackEvent("map_nav_pass_crossing");
    }
}
