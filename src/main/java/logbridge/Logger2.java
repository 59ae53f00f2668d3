package logbridge;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoginListeners;
import com.didi.sdk.business.api.LoginManager;

/**
 * The TTS module's bridge to the host app: its log (the app's logger, under the "Tts" tag) and the
 * driver's sign-in state, which the TTS service hears to stop speaking when the driver signs out.
 */
public final class Logger2 {

    private static final String TAG = "Tts";

    private Logger2() {
    }

    public static AppLogger getLogger() {
        return AppLogger.getLogger();
    }

    /** Lets the listener hear the driver sign in and out. */
    public static void register(LoginListeners.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener);
    }

    public static void logInfo(String message) {
        AppLogger.getLogger().info(TAG, message);
    }

    public static void logError(String message) {
        AppLogger.getLogger().error(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        AppLogger.getLogger().error(TAG, message, error);
    }
}
