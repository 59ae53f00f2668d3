/*
 * Static logging front end whose level helpers all pass through logSafe, which swallows any
 * exception thrown by writeLog. writeLog skips calls with neither a message nor a throwable, and
 * formats the message with String.format. When file logging is on and the level is INFO or above,
 * it hands the tag and text to the shared logger. That logger starts as one from LoggerFactory and
 * is replaced by a FileLogger once setLogDir gets a usable directory. buildEntry derives a tag and
 * source location from the call stack.
 */
package logutil;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.log.Logger2;

public class LogHelper {
    public static final String TAG = "DidiMapBaMaiLog";
    /**
     * Shared by every caller; setLogDir swaps it, and the new logger applies to later calls from
     * every thread.
     */
    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG);
    public static boolean consoleEnabled = false;
    public static boolean fileEnabled = true;

    public static void verbose(String tag, String msg, Object... args) {
        logSafe(Log.VERBOSE, null, tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        logSafe(Log.DEBUG, null, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        logSafe(Log.INFO, null, tag, msg, args);
    }

    /**
     * Passes no tag or message; writeLog still proceeds because the throwable is non-null.
     */
    public static void warn(Throwable tr) {
        logSafe(Log.WARN, tr, null, null);
    }

    public static void warn(String tag, String msg, Object... args) {
        logSafe(Log.WARN, null, tag, msg, args);
    }

    public static void warn(String tag, Throwable tr) {
        logSafe(Log.WARN, tr, tag, null);
    }

    public static void error(Throwable tr) {
        logSafe(Log.ERROR, tr, null, null);
    }

    public static void error(String tag, String msg, Object... args) {
        logSafe(Log.ERROR, null, tag, msg, args);
    }

    public static void error(String tag, Throwable tr) {
        logSafe(Log.ERROR, tr, tag, null);
    }

    public static void error(String tag, Throwable tr, String msg, Object... args) {
        logSafe(Log.ERROR, tr, tag, msg, args);
    }

    /**
     * Any failure, such as a bad format string, drops the log call instead of reaching the caller.
     */
    public static void logSafe(int level, Throwable tr, String tag, String msg, Object... args) {
        try {
            writeLog(level, tr, tag, msg, args);
        } catch (Exception ignore) {
        }
    }

    public static void writeLog(int level, Throwable tr, String tag, String msg, Object... args) {
        // An empty message is allowed as long as a throwable is present; the text is then "".
        if (TextUtils.isEmpty(msg) && tr == null) {
            return;
        }
        // Built straight from the caller's tag with an empty location, so logHead is the tag as
        // given; a null tag prints as "null" in "%s %s".
        final LogEntry entry = new LogEntry(tag, "");
        String formatted = null;
        final String logHead = LogEntry.getTag(entry);
        if (consoleEnabled) {
            if (TextUtils.isEmpty(msg)) {
                formatted = "";
            }
            else {
                formatted = String.format(msg, args);
            }
            String line = new StringBuffer().append(logHead).append(" ").append(formatted).append(" ").append(LogEntry.getLocation(entry)).toString();
            if (!TextUtils.isEmpty(line)) {

            }
        }
        // With android.util.Log constants (VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6), only
        // info, warn and error calls reach the file logger.
        if (fileEnabled && level >= Log.INFO) {
            // Reuses the text already formatted in the console branch, so msg is formatted once.
            if (formatted == null) {
                formatted = TextUtils.isEmpty(msg) ? "" : String.format(msg, args);
            }
            switch (level) {
                case Log.ERROR:
                    if (tr == null) {
                        logger.error("%s %s", logHead, formatted);
                    }
                    else {
                        // With a throwable, the line is pre-formatted and sent through the
                        // (String, Throwable) overload; FileLogger keeps only the message text
                        // from it.
                        logger.error(String.format("%s %s", logHead, formatted), tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        logger.warn("%s %s", logHead, formatted);
                    }
                    else {
                        logger.warn(String.format("%s %s", logHead, formatted), tr);
                    }
                    break;
                case Log.INFO:
                    // The INFO case never looks at tr.
                    logger.info("%s %s", logHead, formatted);
                    break;
            }
        }
    }

    public static void setConsoleEnabled(boolean flag) {
        consoleEnabled = flag;
    }

    public static void setFileEnabled(boolean flag) {
        fileEnabled = flag;
    }

    /**
     * A null, missing or non-directory argument leaves the current logger in place; each valid
     * call builds a new FileLogger.
     */
    public static void setLogDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            logger = new FileLogger(dir);
        }
    }

    public static LogEntry buildEntry(String tag) {
        LogEntry entry = new LogEntry();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 5) {
            StackTraceElement ste = stackTraceElements[5];
            String className = ste.getClassName();
            if (!TextUtils.isEmpty(className)) {
                String fileName = ste.getFileName();
                String fileTag = "";
                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    fileTag = fileName.substring(0, fileName.indexOf("."));
                }
                if (TextUtils.isEmpty(fileTag)) {
                    fileTag = className.substring(className.lastIndexOf(".") + 1, className.length());
                }
                LogEntry.setTag(entry, fileTag);
                LogEntry.setLocation(entry, " (" + ste.getFileName() + ":" + ste.getLineNumber() + ") ");
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            LogEntry.setTag(entry, tag);
        }
        return entry;
    }

    /**
     * Mutable holder for a tag and location; the static accessors read and write its public
     * fields.
     */
    public static class LogEntry {
        public String tag;
        public String location;

        public LogEntry() {
            this.tag = "";
            this.location = "";
        }

        /**
         * Stores both values as given, nulls included.
         */
        public LogEntry(String tag, String location) {
            this.tag = tag;
            this.location = location;
        }

        public static String getLocation(LogEntry logEntry) {
            return logEntry.location;
        }

        public static String setTag(LogEntry logEntry, String tag) {
            logEntry.tag = tag;
            return tag;
        }

        public static String setLocation(LogEntry logEntry, String location) {
            logEntry.location = location;
            return location;
        }

        public static String getTag(LogEntry logEntry) {
            return logEntry.tag;
        }
    }
}
