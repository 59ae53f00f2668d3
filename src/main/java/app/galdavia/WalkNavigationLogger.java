/*
 * Writes non-empty walk-navigation messages through a shared tag-based logger and prefixes each
 * with a fixed bracketed label; null or empty text and a missing logger are skipped silently.
 */
package app.galdavia;

import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import app.log.Logger2;

public class WalkNavigationLogger {
    public static final String TAG = "WalkNavigationLine";
    public static final Logger2 LOGGER;

    static {
        LOGGER = LoggerFactory.getLogger(TAG);
    }

    public static void log(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }

        if(LOGGER != null) {
            LOGGER.log("[%s]: %s", "WALK_NAVIGATION_LINE", log);
        }
    }
}
