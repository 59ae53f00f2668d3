package setting;

import com.didi.sdk.business.api.ConfigManager;

/**
 * The remote toggle that says where home/MainActivity starts page tracking: once in onCreate
 * when on, on every onStart when off.
 */
public final class AppSettingToggle {

    public static final AppSettingToggle INSTANCE = new AppSettingToggle();

    private AppSettingToggle() {
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().get("hh_track_start_on_create").allow();
    }
}
