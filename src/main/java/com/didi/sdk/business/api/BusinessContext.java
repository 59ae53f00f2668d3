package com.didi.sdk.business.api;

import android.content.Context;

/** The business layer's view of the app: its context, as AppContextProvider holds it. */
public final class BusinessContext {

    private static final BusinessContext INSTANCE = new BusinessContext();

    private BusinessContext() {
    }

    public static BusinessContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }
}
