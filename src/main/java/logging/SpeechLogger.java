/*
 * Writes info and error lines to Android's log under one tag, dropping them while switched off.
 */
package logging;

import android.util.Log;

/** The speech modules' log: info and error lines, written while enabled. */
public final class SpeechLogger {

    private static final String TAG = "SpeechRes";
    /**
     * Starts on; volatile so that enable on one thread reaches loggers on others.
     */
    private static volatile boolean enabled = true;

    private SpeechLogger() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void log(String message) {
        info(message);
    }

    public static void info(String message) {
        if (enabled) {
            // A null message is written as "null".
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
