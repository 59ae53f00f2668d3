package service;

import android.app.Application;

/**
 * One step of the app's start-up that DriverApplicationDelegate.onCreate runs; it keeps the
 * Application it was given so that later steps find it.
 */
public final class ServiceInitializer {

    private static Application application;

    private ServiceInitializer() {
    }

    public static synchronized void init(Application app) {
        application = app;
        // the app's services that pages report through (analytics), as the page shown without the
        // privacy agreement starts them for itself
        appservice.AppServiceInitializer.init(app);
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized Application getApplication() {
        return application;
    }
}
