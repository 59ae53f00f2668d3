package start;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Test;

import backend.BackendServer;
import backend.endpoints.HomeMessages;

/**
 * The start command's run of home's control panel: a signed-in driver's home shows, above the
 * start-off button, the control panel with the listen mode's settings button; a tap on it opens the
 * listen mode settings, whose back closes them. The title bar's message button then opens the message
 * box, which lists the payment message the message server holds.
 */
public class AppStartPanel extends AppStart {

    @Test
    public void controlPanelOpensTheListenModeSettings() throws Exception {
        run = "panel";
        long now = System.currentTimeMillis() / 1000;
        HomeMessages.of(BackendServer.start().getState()).add(0, "Notices", "pay-1", "Payment received",
                "The passenger paid 25.00 for your trip", null, now - 60);
        MainActivity home = signIn("13800138005");
        waitFor(() -> home.findViewById(R.id.home_control_panel) != null);
        tap(home, R.id.home_mode_settings_btn);
        waitFor(() -> ModeSettingFragment.isShowing);
        DialogFragment settings = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(ModeSettingsApi.TAG_MODE_SETTING);
        System.out.println("== the listen mode settings show: " + (settings != null));
        show(home);

        Dialog dialog = settings.getDialog();
        System.out.println("== tapped the settings' back");
        dialog.findViewById(com.didi.sdk.business.core.modesettings.R.id.mode_setting_back).performClick();
        settle();
        waitFor(() -> !ModeSettingFragment.isShowing);

        tap(home, R.id.msg_center_btn);
        followStartedActivities();
        MsgBoxActivity messages = (MsgBoxActivity) front();
        System.out.println("== the message box shows " + messages.getClass().getSimpleName());
    }
}
