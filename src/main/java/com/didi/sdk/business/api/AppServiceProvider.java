package com.didi.sdk.business.api;

import android.content.Context;

/**
 * App-level services for pages that may start without an activity: the application context.
 */
public final class AppServiceProvider {

    private static final AppServiceProvider INSTANCE = new AppServiceProvider();

    public static AppServiceProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextProvider.getInstance().getContext();
    }
}
