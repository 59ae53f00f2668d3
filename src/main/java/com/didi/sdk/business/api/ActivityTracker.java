package com.didi.sdk.business.api;

/** The app's pages under the name some callers use: hands out {@link AppContextProvider}. */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static AppContextProvider getInstance() {
        return AppContextProvider.getInstance();
    }
}
