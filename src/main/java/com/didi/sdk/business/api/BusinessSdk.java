package com.didi.sdk.business.api;

/**
 * The business SDK's settings: whether its location reporting runs ({@link Config#isEnabled}), on
 * unless the remote settings turn the toggle {@link #TOGGLE_LOCATION_REPORT} off.
 */
public final class BusinessSdk {

    public static final String TOGGLE_LOCATION_REPORT = "hhdriver_location_report";

    private static final BusinessSdk INSTANCE = new BusinessSdk();

    private BusinessSdk() {
    }

    public static BusinessSdk getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(ConfigManager.getInstance().getToggle(TOGGLE_LOCATION_REPORT, true));
    }

    /** The business SDK's switch as the remote settings have it now. */
    public static final class Config {
        private final ConfigManager.Switch toggle;

        Config(ConfigManager.Switch toggle) {
            this.toggle = toggle;
        }

        public boolean isEnabled() {
            return toggle.allow();
        }
    }
}
