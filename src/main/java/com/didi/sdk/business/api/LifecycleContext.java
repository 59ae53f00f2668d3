package com.didi.sdk.business.api;

import android.app.Application;

/**
 * What an {@link ApplicationLifecycleListener} is told about the app: the Application and whether
 * this is the app's main process.
 */
public class LifecycleContext {

    private final Application application;
    private final boolean mainProcess;

    public LifecycleContext(Application application, boolean mainProcess) {
        this.application = application;
        this.mainProcess = mainProcess;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }
}
