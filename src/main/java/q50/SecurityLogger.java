/*
 * Static logging facade that tags messages with TAG. The message helpers delegate to logDebug,
 * logInfo and logError, and logWarning goes through logException with a null throwable.
 */
package q50;

public class SecurityLogger {

    public static final String TAG = "SecurityChecker";

    public static void logDebugMessage(String message) {
        logDebug(TAG, message);
    }

    public static void logInfoMessage(String message) {
        logInfo(TAG, message);
    }

    public static void logErrorMessage(String message) {
        logError(TAG, message);
    }


    public static void logInfo(String tag, String msg) {
        // Only calls Utils.isAlwaysTrue2 and discards its result. The tag and message are not
        // passed anywhere.
        Utils.isAlwaysTrue2();
    }

    public static void logDebug(String tag, String msg) {
        Utils.isAlwaysTrue2();
    }

    public static void logError(String tag, String msg) {
        Utils.isAlwaysTrue2();
    }

    public static void logWarning(String tag, String msg) {
        logException(tag, msg, null);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Utils.isAlwaysTrue2();
    }
}
