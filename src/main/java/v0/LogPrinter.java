package v0;

import android.util.Log;

/**
 * The local log's console output: each line it takes also goes to the Android log under its tag.
 */
public final class LogPrinter {

    private LogPrinter() {
    }

    public static void print(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
