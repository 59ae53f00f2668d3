package com.didi.sdk.business.api;

/** The app's context under the name some callers use: hands out {@link AppContextProvider}. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static AppContextProvider getInstance() {
        return AppContextProvider.getInstance();
    }

    public static android.content.Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }
}
