package appservice;

import android.app.Application;

import n90.OmegaSetup;

/**
 * The app's services that a page reports through before sign-in: analytics (Omega) with the app's
 * hosts and identity. Runs its set-up once per process.
 */
public final class AppServiceInitializer {

    private static boolean initialized;

    private AppServiceInitializer() {
    }

    public static synchronized void init(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        OmegaSetup.setup(app);
    }
}
