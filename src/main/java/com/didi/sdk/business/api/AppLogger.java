package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The app's log. Every level takes the parts of one line: with two or more parts and a text first,
 * the first is the tag and the rest the message; a Throwable among the parts adds its stack trace.
 * getInstance, getLogger, logger and get all give the one logger.
 */
public class AppLogger {

    public static final String DEFAULT_TAG = "HHDriver";

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static AppLogger getLogger() {
        return INSTANCE;
    }

    public static AppLogger logger() {
        return INSTANCE;
    }

    public static AppLogger get() {
        return INSTANCE;
    }

    public void verbose(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public void trace(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public void log(Object... parts) {
        write(Log.INFO, parts);
    }

    public void logInfo(Object... parts) {
        write(Log.INFO, parts);
    }

    public void logMessage(Object... parts) {
        write(Log.INFO, parts);
    }

    public void printMessage(Object... parts) {
        write(Log.INFO, parts);
    }

    public void logWithTag(Object... parts) {
        write(Log.INFO, parts);
    }

    public void logTagged(Object... parts) {
        write(Log.INFO, parts);
    }

    public void logEvent(Object... parts) {
        write(Log.INFO, parts);
    }

    public void report(Object... parts) {
        write(Log.INFO, parts);
    }

    public void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public void logError(Object... parts) {
        write(Log.ERROR, parts);
    }

    public void logException(Object... parts) {
        write(Log.ERROR, parts);
    }

    public void printError(Object... parts) {
        write(Log.ERROR, parts);
    }

    public void event(Object... parts) {
        write(Log.INFO, parts);
    }

    /** Nothing to open: lines go to the platform log. */
    public void start() {
    }

    /** Lines go out as they are written; nothing is buffered. */
    public void flush() {
    }

    private static void write(int priority, Object[] parts) {
        String tag = DEFAULT_TAG;
        int from = 0;
        if (parts != null && parts.length > 1 && parts[0] instanceof CharSequence) {
            tag = parts[0].toString();
            from = 1;
        }
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        if (parts != null) {
            for (int i = from; i < parts.length; i++) {
                if (parts[i] instanceof Throwable) {
                    error = (Throwable) parts[i];
                    continue;
                }
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(parts[i]);
            }
        }
        if (error != null) {
            message.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag, message.toString());
    }
}
