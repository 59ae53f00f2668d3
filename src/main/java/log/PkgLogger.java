/*
 * Sends info lines, and error lines with their Throwable's stack trace, to Android's log under one
 * fixed tag.
 */
package log;

import android.util.Log;

/** The offline package downloader's log. */
public final class PkgLogger {

    private static final String TAG = "PkgDownload";

    private PkgLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
