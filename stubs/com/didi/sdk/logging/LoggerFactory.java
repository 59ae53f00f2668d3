package com.didi.sdk.logging;

import app.log.Logger2;

/**
 * Stand-in for the logging SDK's logger factory (com.didi.sdk.logging.LoggerFactory): hands out a
 * named {@link Logger2} that writes to the Android log (the SDK's file and upload channels are not
 * rebuilt).
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger2 getLogger(final String name) {
        return new Logger2() {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    /** A logger for one module of a log host; named "host/name". */
    public static Logger2 getLogger(String name, String host) {
        return getLogger(host + "/" + name);
    }

    public static Logger2 getNamedLogger(String name, String host) {
        return getLogger(name, host);
    }

    public static Logger2 createLogger(String name) {
        return getLogger(name);
    }
}
