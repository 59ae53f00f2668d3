package com.didi.sdk.business.api;

import android.app.Application;

/** What the security service starts with: the app, and whether the SDK is shared with the maker's other apps. */
public class SecurityInitParam {

    private final Application application;
    private final boolean comMode;

    public SecurityInitParam(Application application, boolean comMode) {
        this.application = application;
        this.comMode = comMode;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isComMode() {
        return comMode;
    }
}
