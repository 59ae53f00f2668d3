package pt;

import android.util.Log;

/**
 * The message center's log: one tag for everything the push side of the message center logs.
 */
public final class Logger2 {
    public static final String TAG = "MessageCenter";

    private Logger2() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
