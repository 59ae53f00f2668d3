package pg0;

import android.util.Log;

/** The speech SDK's log. */
public class Logger {
    private static final String TAG = "DidiSpeech";

    /**
     * Sends info, debug and error messages to Android's log, all under one shared tag.
     */
    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
