package base;

import android.app.Application;

/**
 * One step of the app's start-up that DriverApplicationDelegate.onCreate runs: the app's base
 * modules (appinit.AppModuleInitializer); it keeps the Application it was given so that later
 * steps find it.
 */
public final class BaseInitializer {

    private static Application application;

    private BaseInitializer() {
    }

    public static synchronized void init(Application app) {
        application = app;
        // the base modules every page needs: the app context and the network layer
        appinit.AppModuleInitializer.init(app);
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized Application getApplication() {
        return application;
    }
}
