package modesetting;

import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;

/** The listen-mode settings page as the order filter and the deep links see it. */
public class ModeSettingManager {

    private static final ModeSettingManager INSTANCE = new ModeSettingManager();

    /** Source value for a page opened by a deep link. */
    public static final int SOURCE_SCHEME = 3;

    public static ModeSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean openModeSetting() {
        return ModeSettingsApi.getInstance().openPage(SOURCE_SCHEME);
    }

    /** True while the settings page shows (new orders wait meanwhile). */
    public boolean isModeSettingShowing() {
        return ModeSettingsApi.getInstance().isShowing();
    }
}
