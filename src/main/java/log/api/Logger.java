/*
 * Logging contract: formatted debug, info, warning and verbose messages, plus warning and error
 * calls that carry a Throwable.
 */
package log.api;

public interface Logger {
    void logDebug(String message, Object... args);
    void logWarning(String message, Object... args);
    void logInfo(String message, Object... args);

    void logWarningException(String message, Throwable e);
    void logError(String message, Throwable e);

    void logVerbose(String message, Object... args);

}
