package c20;

/**
 * The performance monitor's settings: how long after start a periodic task first runs.
 */
public final class MonitorConfig {
    static final long DEFAULT_START_DELAY_MS = 1000L;
    private static final MonitorConfig INSTANCE = new MonitorConfig();

    private MonitorConfig() {
    }

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public long getStartDelay() {
        return DEFAULT_START_DELAY_MS;
    }
}
