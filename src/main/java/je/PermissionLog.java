/*
 * Static logging helper controlled by two separate switches. The single-argument methods log under
 * the shared logTag, and print only when debugEnabled is set. The two-argument methods skip that
 * check. Every Logcat write goes through println, which also requires BuildConfig.DEBUG. The
 * sdkError, warnAndLog and logWithLibrary paths are gated by enabled instead, and send the message
 * to a library logger fetched for logTag.
 */
package je;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.sdk.logging.LoggerFactory;

import app.log.Logger2;

public class PermissionLog {
    /**
     * Tag used by the single-argument methods and the library logger paths; defaults to
     * "Permission_log" in the static block.
     */
    public static String logTag;
    /**
     * Gates only the library logger paths; true by default.
     */
    public static boolean enabled;
    /**
     * Gates printLog and printStackTrace2; false unless FORCE_DEBUG is flipped.
     */
    public static boolean debugEnabled;
    public static final boolean FORCE_DEBUG = false;

    public PermissionLog() {
    }

    public static void setLogTag(String logTagName) {
        logTag = logTagName;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void setDebugEnabled(boolean debugEnable) {
        debugEnabled = debugEnable;
    }

    /**
     * The numeric priorities 2 to 6 are the android.util.Log VERBOSE, DEBUG, INFO, WARN and ERROR
     * levels.
     */
    public static void verbose(String msg) {
        printLog(2, msg);
    }

    /**
     * Two-argument variants bypass debugEnabled and go straight to println, so only
     * BuildConfig.DEBUG decides whether they print.
     */
    public static void verbose(String logTag, String msg) {
        println(2, logTag, msg);
    }

    public static void debug(String msg) {
        printLog(3, msg);
    }

    public static void debug(String logTag, String msg) {
        println(3, logTag, msg);
    }

    public static void info(String msg) {
        printLog(4, msg);
    }

    public static void info(String logTag, String msg) {
        println(4, logTag, msg);
    }

    public static void warn(String msg) {
        printLog(5, msg);
    }

    public static void warn(String logTag, String msg) {
        println(5, logTag, msg);
    }

    public static void error(String msg) {
        printLog(6, msg);
    }

    public static void error(String logTag, String msg) {
        println(6, logTag, msg);
    }

    /**
     * Prints a freshly created Throwable to stderr to show the current call path, without throwing
     * anything.
     */
    public static void printStackTrace2() {
        if (debugEnabled) {
            (new Throwable("Don't panic, just print the stack trace.")).printStackTrace();
        }
    }

    public static void printLog(int logLevel, String msg) {
        if (debugEnabled) {
            println(logLevel, logTag, msg);
        }
    }

    public static void sdkError(String msg) {
        if (enabled) {
            Logger2 logger = LoggerFactory.getLogger(logTag);
            logger.error("%s", new Object[]{msg});
        }
    }

    /**
     * Writes to Logcat at WARN as well as to the library logger, but both depend on enabled being
     * true first.
     */
    public static void warnAndLog(String msg) {
        if (enabled) {
            Logger2 logger = LoggerFactory.getLogger(logTag);
            println(5, logTag, msg);
            logger.warn("%s", new Object[]{msg});
        }
    }

    public static void logWithLibrary(String msg) {
        if (enabled) {
            Logger2 logger = LoggerFactory.getLogger(logTag);
            logger.info("%s", new Object[]{msg});
        }
    }

    @SuppressLint("LogNotTimber")
    public static void println(int priority, @NonNull String tag, String msg) {
        // With BuildConfig.DEBUG false, as in this build, nothing reaches Logcat from any method
        // here.
        if (BuildConfig.DEBUG) {
            Log.println(priority, tag, msg);
        }

    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        // Appends the throwable's full stack trace on a new line, so one Logcat entry carries both
        // message and trace.
        msg = msg + '\n' + Log.getStackTraceString(throwable);
        println(3, tag, msg);
    }

    static {
        logTag = "Permission_log";
        enabled = true;
        // Evaluates to FORCE_DEBUG, so debug output stays off unless that constant is changed.
        debugEnabled = false || FORCE_DEBUG;
    }
}
