/*
 * Logger that outputs nothing. Its message methods only run String.format and discard the result,
 * and its Throwable methods are empty.
 */
package logimpl;

import log.api.Logger;

public class DefaultLogger implements Logger {

    public String tag;

    public DefaultLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void logDebug(String message, Object... args) {
        // A malformed format string still throws IllegalFormatException here, even though nothing
        // is logged.
        String.format(message, args);
    }

    @Override
    public void logWarningException(String message, Throwable throwable) {
    }

    @Override
    public void logError(String message, Throwable throwable) {
    }

    @Override
    public void logWarning(String message, Object... args) {
        String.format(message, args);
    }

    @Override
    public void logVerbose(String message, Object... args) {
        String.format(message, args);
    }

    @Override
    public void logInfo(String message, Object... args) {
        String.format(message, args);
    }
}
