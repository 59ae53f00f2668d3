package com.didi.sdk.business.api;

/** The app's log under the name some callers use: hands out {@link AppLogger}. */
public final class LogApi {

    private LogApi() {
    }

    public static AppLogger getLogger() {
        return AppLogger.getLogger();
    }
}
