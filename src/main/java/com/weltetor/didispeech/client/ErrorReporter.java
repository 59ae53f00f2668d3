package com.weltetor.didispeech.client;

import pg0.Logger;

/**
 * The speech client's report of how a step ended (model init, wake-up, library load, voiceprint
 * registration): the step's code (1 or a positive state for success, negative or 2xxx for a failure),
 * what happened and the detail, to the SDK's log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(int code, String event, String message) {
        if (code < 0 || code >= 2000) {
            Logger.error("[" + code + "] " + event + ": " + message);
        } else {
            Logger.info("[" + code + "] " + event + ": " + message);
        }
    }

    public static void reportError(int code, String event, String message) {
        report(code, event, message);
    }
}
