package common;

import android.util.Log;

/** The speech SDK's log of its remote resources (model download, native library load): one tag, four levels. */
public final class ResLogger {
    public static final String TAG = "DidiSpeechRes";

    private ResLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
