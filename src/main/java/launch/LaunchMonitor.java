package launch;

import android.os.SystemClock;

/**
 * Measures the app's launch: DriverApplicationDelegate starts it before its initializers run.
 */
public final class LaunchMonitor {

    private static final LaunchMonitor INSTANCE = new LaunchMonitor();

    private long startTime = -1;

    private LaunchMonitor() {
    }

    public static LaunchMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized boolean isStarted() {
        return startTime >= 0;
    }

    /** Milliseconds since start(), or -1 before it. */
    public synchronized long getElapsed() {
        return startTime < 0 ? -1 : SystemClock.elapsedRealtime() - startTime;
    }
}
