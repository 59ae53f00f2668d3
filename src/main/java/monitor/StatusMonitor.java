package monitor;

import com.didi.sdk.business.api.AppLogger;

/**
 * Watches the driver's state on the home screen from the deferred start work until the home
 * screen goes away (home/MainActivity starts and stops it).
 */
public final class StatusMonitor {

    private static volatile boolean running;

    private StatusMonitor() {
    }

    public static void start() {
        running = true;
        AppLogger.getInstance().i("StatusMonitor", "start");
    }

    public static void stop() {
        if (running) {
            running = false;
            AppLogger.getInstance().i("StatusMonitor", "stop");
        }
    }
}
