package wy;

import android.util.Log;

/**
 * Logs an exception the navigation code caught and went on from.
 */
public final class LogUtil {
    private static final String TAG = "NavError";

    private LogUtil() {
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
