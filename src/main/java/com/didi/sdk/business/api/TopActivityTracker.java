package com.didi.sdk.business.api;

/** The app's top page under the name some callers use: hands out {@link AppContextProvider}. */
public final class TopActivityTracker {

    private TopActivityTracker() {
    }

    public static AppContextProvider getInstance() {
        return AppContextProvider.getInstance();
    }
}
