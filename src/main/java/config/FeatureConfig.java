package config;

/**
 * Whether the order-serving state listener is on; DriverApplicationDelegate reads it when it adds
 * the listener in onCreate and again when it removes it in onTerminate.
 */
public final class FeatureConfig {

    public static final FeatureConfig INSTANCE = new FeatureConfig();

    private volatile boolean enabled = true;

    private FeatureConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
