package z50;

import android.util.Log;

/**
 * The upgrade SDK's log. Its files call it under three names (LogUtils, Logger, UpgradeLogger, the
 * last two extend this class), each with its own verbs; all go to the Android log when enabled.
 */
public class LogUtils {

    public static volatile boolean enabled = true;

    protected LogUtils() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
