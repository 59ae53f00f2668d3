package com.didi.sdk.business.api;

/** The app's context under the name some callers use: hands out {@link AppContextProvider}. */
public final class ApplicationProvider {

    private ApplicationProvider() {
    }

    public static AppContextProvider getInstance() {
        return AppContextProvider.getInstance();
    }
}
