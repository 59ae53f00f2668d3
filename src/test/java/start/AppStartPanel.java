package start;

import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

/**
 * The start command's run of home's control panel: a signed-in driver's home shows, above the
 * start-off button, the control panel with the listen mode's settings button; a tap on it opens the
 * listen mode settings.
 */
public class AppStartPanel extends AppStart {

    @Test
    public void controlPanelOpensTheListenModeSettings() throws Exception {
        run = "panel";
        MainActivity home = signIn("13800138005");
        waitFor(() -> home.findViewById(R.id.home_control_panel) != null);
        tap(home, R.id.home_mode_settings_btn);
        waitFor(() -> ModeSettingFragment.isShowing);
        System.out.println("== the listen mode settings show: "
                + (home.getSupportFragmentManager().findFragmentByTag(ModeSettingsApi.TAG_MODE_SETTING) != null));
        show(home);
    }
}
