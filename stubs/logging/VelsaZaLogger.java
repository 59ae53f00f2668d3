/*
 * Stand-in for the verification (GreatWall) SDK's logger (outside code): writes to the Android log
 * under the tag "VelsaZa".
 */
package logging;

import android.util.Log;

public final class VelsaZaLogger {

    private static final String TAG = "VelsaZa";
    private static final VelsaZaLogger INSTANCE = new VelsaZaLogger();

    public static VelsaZaLogger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void logException(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
