package report;

import android.util.Log;

/**
 * Reports an error the map code caught and went on from: it goes to the log with its stack trace.
 */
public final class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }
}
