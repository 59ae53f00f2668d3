package common;

import android.app.Application;

/**
 * One step of the app's start-up that DriverApplicationDelegate.onCreate runs; it keeps the
 * Application it was given so that later steps find it.
 */
public final class CommonInitializer {

    private static Application application;

    private CommonInitializer() {
    }

    public static synchronized void init(Application app) {
        application = app;
        // the dialog service's listener: a server dialog's button runs its action
        com.peltelin.driver.app.third.dialog.DialogInitHelper.initDialogService(app);
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized Application getApplication() {
        return application;
    }
}
