package util;

import android.util.Log;

/**
 * The start-up time tool's log: each line goes to the device log under the line's tag.
 */
public class TraceLogger {

    private static final TraceLogger INSTANCE = new TraceLogger();

    public static TraceLogger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
