/*
 * Logging helpers that send each message under the shared TAG to one print method per level
 * (debug, warning, info, error). reportCrash hands a throwable straight to CrashReporter.report.
 * The print methods can also be called directly with another tag.
 */
package ag;

import f00.CrashReporter;

public class AccessLog {

    public static final String TAG = "AccessSecurity";

    public static void logDebug(String message) {
        printDebug(TAG, message);
    }

    public static void logWarning(String message) {
        printWarning(TAG, message);
    }

    public static void logInfo(String message) {
        printInfo(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        printError(TAG, message, throwable);
    }

    public static void reportCrash(Throwable throwable) {
        CrashReporter.report(throwable);
    }

    public static void printDebug(String tag, String message) {
    }

    public static void printWarning(String tag, String message) {
    }

    public static void printInfo(String tag, String message) {
    }

    public static void printError(String tag, String message, Throwable throwable) {
    }
}
