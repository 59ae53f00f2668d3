package scene;

import com.didichuxing.omega.sdk.Omega;

/**
 * Tracks that a map scene started (to Omega).
 */
public final class SceneTracker {
    private SceneTracker() {
    }

    public static void start() {
        Omega.trackEvent("map_scene_start");
    }
}
