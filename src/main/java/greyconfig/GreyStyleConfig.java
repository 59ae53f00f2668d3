package greyconfig;

/** Whether the app may show its grey (mourning) style at all. */
public final class GreyStyleConfig {

    private static final GreyStyleConfig INSTANCE = new GreyStyleConfig();

    private volatile boolean enabled = true;

    private GreyStyleConfig() {
    }

    public static GreyStyleConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
