package map;

import android.util.Log;

/**
 * Logging of the map level settings.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
