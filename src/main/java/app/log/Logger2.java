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

    /** A message with format arguments, at the info level (DataLogger's form). */
    default void log(String message, Object... args) {
        info(message, args);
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

    // The levels and forms a logger that keeps its own file (trackupload's FileLogger) overrides.

    default boolean isTraceEnabled() {
        return false;
    }

    default boolean isDebugEnabled() {
        return true;
    }

    default boolean isInfoEnabled() {
        return true;
    }

    default boolean isWarnEnabled() {
        return true;
    }

    default boolean isErrorEnabled() {
        return true;
    }

    default void verbose(String message, Throwable throwable) {
        Log.v(getName(), message, throwable);
    }

    default void notice(String message, Object... args) {
        info(message, args);
    }

    default void fatal(String message, Object... args) {
        error(message, args);
    }

    default void alert(String message, Object... args) {
        error(message, args);
    }

    default void critical(String message, Object... args) {
        error(message, args);
    }

    default void print(String message) {
        info(message);
    }

    default void println(String message) {
        info(message);
    }

    default com.didi.sdk.logging.HeaderType getHeaderType() {
        return null;
    }

    default void setHeaderType(com.didi.sdk.logging.HeaderType headerType) {
    }

    default void traceMap(String message, java.util.Map<?, ?> headers) {
        trace(message + " " + headers);
    }

    default void debugMap(String message, java.util.Map<?, ?> headers) {
        debug(message + " " + headers);
    }

    default void infoMap(String message, java.util.Map<?, ?> headers) {
        info(message + " " + headers);
    }

    default void warnMap(String message, java.util.Map<?, ?> headers) {
        warn(message + " " + headers);
    }

    default void errorMap(String message, java.util.Map<?, ?> headers) {
        error(message + " " + headers);
    }

    default void write(byte[] bytes) {
        info(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
    }

    // The forms the map's file logger (logutil.FileLogger) overrides: its tag, its switch, and
    // events and errors with their details.

    default void setTag(String tag) {
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean isVerboseEnabled() {
        return false;
    }

    default void logException(String message, Throwable throwable) {
        error(message, throwable);
    }

    default void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    default void logWarning(String message, Throwable throwable) {
        warn(message, throwable);
    }

    default void logEvent(String category, java.util.Map<?, ?> kvs) {
        infoMap(category, kvs);
    }

    default void recordEvent(String category, java.util.Map<?, ?> kvs) {
        infoMap(category, kvs);
    }

    default void sendEvent(String category, java.util.Map<?, ?> kvs) {
        infoMap(category, kvs);
    }

    default void trackEvent(String category, java.util.Map<?, ?> kvs) {
        infoMap(category, kvs);
    }

    default void reportEvent(String category, java.util.Map<?, ?> kvs) {
        infoMap(category, kvs);
    }
}
