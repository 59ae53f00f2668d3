package com.didi.sdk.business.api;

/**
 * The driver app's remote settings that decide what the home page asks of the driver: whether it
 * asks for the notification permission (remote switch "hh_main_notification_permission").
 */
public final class DriverConfigCenter {

    public static final String TOGGLE_NOTIFICATION_PERMISSION = "hh_main_notification_permission";

    private DriverConfigCenter() {
    }

    public static DriverConfig getDriverConfig() {
        return new DriverConfig(ConfigManager.getInstance().get(TOGGLE_NOTIFICATION_PERMISSION).allow());
    }

    /** The settings as read. */
    public static final class DriverConfig {
        private final boolean enabled;

        DriverConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
