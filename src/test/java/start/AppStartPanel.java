package start;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import org.junit.Test;

import backend.BackendServer;
import backend.endpoints.HomeMessages;

/**
 * The start command's run of home's control panel: a signed-in driver's home shows, above the
 * start-off button, the control panel with the listen mode's settings button; a tap on it opens the
 * listen mode settings, whose back closes them. The title bar's message button then opens the message
 * box, which lists the payment message the message server holds; the pay push that came before it
 * has lit the message button's dot. The list pulled down shows its refresh header and, let go, loads
 * the message that reached the server since.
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

        // the passenger pays: the pay push reaches the pay receiver, whose message lights home's message dot
        int payType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue();
        byte[] pay = new com.didi.sdk.foundation.protobuf.DriverMsgPayReq.Builder().oid("pay-order-1").msg_id("pay-1")
                .title("Payment received").text("The passenger paid 25.00 for your trip").pushTime(now).build().toByteArray();
        BackendServer.get().getState().queueAppPush(payType, new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder()
                .type(payType).payload(okio.ByteString.of(pay)).build().toByteArray());
        android.view.View dot = home.findViewById(R.id.msg_tips_dot_view);
        waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE);
        System.out.println("== the payment push lit the message dot: " + dot.isShown());
        show(home);

        tap(home, R.id.msg_center_btn);
        followStartedActivities();
        MsgBoxActivity messages = (MsgBoxActivity) front();
        System.out.println("== the message box shows " + messages.getClass().getSimpleName());

        // a bonus message reaches the server; the driver pulls the list down and lets go: it loads again
        HomeMessages.of(BackendServer.get().getState()).add(0, "Notices", "bonus-1", "Bonus", "You earned a bonus of 10.00", null, now);
        androidx.recyclerview.widget.RecyclerView list = messages.findViewById(R.id.hh_msg_list);
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        long down = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 120; y <= 900; y += 20) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + y, android.view.MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        android.widget.TextView header = refresh.findViewById(R.id.refresh_header_tv);
        frames(messages, 200);
        System.out.println("== pulled the message list down: \"" + header.getText() + "\"");
        show(messages);
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1000, android.view.MotionEvent.ACTION_UP, 200, 900, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pause(2000);
        System.out.println("== let go: the list loaded again, " + list.getAdapter().getItemCount() + " messages");
        show(messages);
    }
}
