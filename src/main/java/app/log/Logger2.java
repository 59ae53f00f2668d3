package app.log;

import android.util.Log;

/**
 * A named logger as the app's modules use it (message with format arguments, or with a throwable).
 * Every level writes to the Android log under the logger's name; a logger that keeps its own file
 * overrides the levels it writes.
 */
public interface Logger2 {

    default String getName() {
        return "Logger2";
    }

    default void debug(String message, Object... args) {
        Log.d(getName(), format(message, args));
    }

    default void debug(String message, Throwable throwable) {
        Log.d(getName(), message, throwable);
    }

    default void info(String message, Object... args) {
        Log.i(getName(), format(message, args));
    }

    default void warn(String message, Object... args) {
        Log.w(getName(), format(message, args));
    }

    default void warn(String message, Throwable throwable) {
        Log.w(getName(), message, throwable);
    }

    default void error(String message, Object... args) {
        Log.e(getName(), format(message, args));
    }

    default void error(String message, Throwable throwable) {
        Log.e(getName(), message, throwable);
    }

    default void trace(String message, Object... args) {
        Log.v(getName(), format(message, args));
    }

    default void trace(String message, Throwable throwable) {
        Log.v(getName(), message, throwable);
    }

    default void verbose(String message, Object... args) {
        Log.v(getName(), format(message, args));
    }

    default void d(String message) {
        debug(message);
    }

    default void e(String message) {
        error(message);
    }

    /** The message with its arguments put in (String.format), or as it is when there are none. */
    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (java.util.IllegalFormatException e) {
            return message;
        }
    }
}
