package com.didi.sdk.business.api;

/** The business modules' log under the name some callers use: hands out {@link AppLogger}. */
public final class BusinessLogger {

    private BusinessLogger() {
    }

    public static AppLogger getLogger() {
        return AppLogger.getLogger();
    }
}
