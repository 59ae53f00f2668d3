package support;

import android.util.Log;

/** The speech SDK's log lines (debug and error) into the app's log. */
public final class Logger {
    private static final String TAG = "DidiSpeech";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
