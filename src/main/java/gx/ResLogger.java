package gx;

import logging.SpeechLogger;

/** The speech resource config's log, written through SpeechLogger. */
public final class ResLogger {

    private ResLogger() {
    }

    public static void logInfo(String message) {
        SpeechLogger.info(message);
    }

    public static void logError(String message) {
        SpeechLogger.error(message);
    }
}
