package initializer;

import android.app.Application;

import com.didi.sdk.business.api.AppLogger;

/**
 * Starts the outside SDKs that the home screen needs once per process (home/MainActivity calls it
 * from onCreate); later calls do nothing.
 */
public final class SdkInitializer {

    private static boolean initialized;

    private SdkInitializer() {
    }

    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        AppLogger.getInstance().i("SdkInitializer", "sdk init in " + application.getPackageName());
    }
}
