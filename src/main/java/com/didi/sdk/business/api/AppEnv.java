package com.didi.sdk.business.api;

import android.content.Context;

/** The app's environment for SDK modules: its context and whether it is a debug build. */
public final class AppEnv {

    public static final AppEnv INSTANCE = new AppEnv();

    private AppEnv() {
    }

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public boolean isDebug() {
        return AppInfoProvider.getInstance().isDebuggable();
    }
}
