/*
 * Formats printf-style messages with an optional tag prefix and writes them to a named
 * logging-framework logger only when LogSwitch reports logging is on; that switch is read again on
 * every call. Level-named helpers all funnel into log, which picks the logger method from the
 * level and from whether a throwable is present.
 */
package df0;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.log.hundredthirteenngqmsqts_2;

public final class MapLog {
    public static final hundredthirteenngqmsqts_2 LOGGER;
    public static boolean debugEnabled;
    /**
     * Overwritten on every log call with LogSwitch.isEnabled(), so assigning it directly has no
     * lasting effect.
     */
    public static boolean databaseEnabled;
    public static String TAG;

    public static void debug(String tag, String logString , Object... args) {
        log(Log.DEBUG, null, tag, logString, args);
    }
    public static void verbose(String tag, String logString , Object... args) {
        log(Log.VERBOSE, null, tag, logString, args);
    }
    /**
     * trace logs at WARN, like logWarn, not at a trace or debug level.
     */
    public static void trace(String tag, String logString , Object... args) {
        log(Log.WARN, null, tag, logString, args);
    }
    public static void logWarn(String tag, String logString , Object... args) {
        log(Log.WARN, null, tag, logString, args);
    }
    /**
     * With no tag or message, these throwable-only calls log a line of two blanks plus the stack
     * trace.
     */
    public static void debugStackTrace(Throwable throwable) {
        log(Log.WARN, throwable, null, null);
    }
    public static void logStackTrace(Throwable throwable) {
        log(Log.WARN, throwable, null, null);
    }
    public static void debugWithThrowable(String tag, Throwable throwable) {
        log(Log.WARN, throwable, tag, null);
    }
    public static void info(String tag, String logString , Object... args) {
        log(Log.INFO, null, tag, logString, args);
    }
    public static void logWithThrowable(String tag, Throwable throwable) {
        log(Log.WARN, throwable, tag, null);
    }



    public static void log(int level, @Nullable Throwable throwable, @Nullable String tag, @Nullable String logString, Object... args) {
        // Nothing is logged when there is neither text nor a throwable.
        if (TextUtils.isEmpty(logString) && throwable == null) {
            return;
        }
        databaseEnabled = LogSwitch.isEnabled();
        LogBuilder logBuilder = null;
        String logMsg = null;
        if (debugEnabled){
            logBuilder = createLogBuilder(tag);
            // Falls back to a fixed placeholder text when formatting throws, e.g. when the
            // arguments do not fit the format; a null logString becomes an empty message because
            // String.format(null) throws.
            logMsg = TextUtils.isEmpty(logString) ? "" : "\u65e5\u5fd7\u6253\u5370--format --exception";
            try{
                logMsg = String.format(logString, args);
            }catch (Exception ignored) {}

            StringBuffer sb = new StringBuffer();
            sb.append(getPrefix(logBuilder)).append(" ");
            sb.append(logMsg).append(" ");
            sb.append(getSuffix(logBuilder));
            if (TextUtils.isEmpty(sb.toString())) {
            }
        }

        if (!databaseEnabled) return;

        // The builder and message may already exist from the debug branch; they are built here
        // only when that branch was skipped.
        if (logBuilder == null) {
            logBuilder = createLogBuilder(tag);
        }

        if (logMsg == null) {
            logMsg = TextUtils.isEmpty(logString) ? "" : "\u65e5\u5fd7\u6253\u5370--format --exception";
            try{
                logMsg = String.format(logString, args);
            }catch (Exception ignored) {}
        }

        // Only INFO, WARN and ERROR have cases; calls at DEBUG or VERBOSE, as from debug() and
        // verbose(), reach no logger call.
        switch (level) {
            case Log.INFO:
                LOGGER.hundredthirteenzmkrpemfe("%s %s %s", getPrefix(logBuilder), logMsg, getSuffix(logBuilder));
                break;
            case Log.WARN:
                if (throwable == null) {
                    LOGGER.hundredthirteengomzpfq("%s %s %s", getPrefix(logBuilder), logMsg, getSuffix(logBuilder));
                } else {
                    // With a throwable, the three parts are formatted into one string first,
                    // because this overload takes a message and a throwable, not format arguments.
                    LOGGER.hundredthirteenfhsyc(String.format("%s %s %s", getPrefix(logBuilder), logMsg, getSuffix(logBuilder)), throwable);
                }
                break;
            case Log.ERROR:
                if (throwable == null) {
                    LOGGER.hundredthirteenjwxtmua("%s %s %s", getPrefix(logBuilder), logMsg, getSuffix(logBuilder));
                } else {
                    LOGGER.hundredthirteenwmoimkg(String.format("%s %s %s", getPrefix(logBuilder), logMsg, getSuffix(logBuilder)), throwable);
                }
                break;
        }
    }


    static {
        TAG = "maplog";
        // The logger name matches TAG, so every line lands under "maplog" whatever tag the caller
        // passes.
        LOGGER = com.didi.sdk.logging.LoggerFactory.getLogger("maplog");
        debugEnabled = false;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * The suffix is never set in the code here, so each line ends with a trailing space and an
     * empty suffix.
     */
    public static class LogBuilder {
        String prefix = "";
        String suffix = "";
    }

    private static String getPrefix(LogBuilder logBuilder) {
        return logBuilder.prefix;
    }

    private static String getSuffix(LogBuilder logBuilder) {
        return logBuilder.suffix;
    }

    /**
     * An empty or null tag leaves the prefix empty, so the line starts with a space.
     */
    public static LogBuilder createLogBuilder(String tag) {
        LogBuilder logBuilder = new LogBuilder();
        if (!TextUtils.isEmpty(tag)) {
            logBuilder.prefix = tag;
        }
        return logBuilder;
    }

}
