package com.didi.sdk.business.api;

/** The app under the name some callers use: hands out {@link AppContextProvider}. */
public final class AppProvider {

    private AppProvider() {
    }

    public static AppContextProvider getInstance() {
        return AppContextProvider.getInstance();
    }
}
