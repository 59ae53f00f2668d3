package com.didi.sdk.business.api;

import android.app.Activity;

/** The page in the foreground (null while the app is in the background), from {@link AppContextProvider}. */
public final class ForegroundActivityHolder {

    private static final ForegroundActivityHolder INSTANCE = new ForegroundActivityHolder();

    private ForegroundActivityHolder() {
    }

    public static ForegroundActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppContextProvider.getInstance().getForegroundActivity();
    }
}
