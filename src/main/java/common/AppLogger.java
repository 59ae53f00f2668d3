package common;

import android.util.Log;

/**
 * The speech SDK's log of its test hooks (PcmInjectorProvider): debug, warn and error lines under one tag.
 */
public final class AppLogger {
    public static final String TAG = "DidiSpeech";

    private AppLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
