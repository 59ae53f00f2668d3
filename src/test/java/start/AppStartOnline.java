/*
 * Drives an online session through the inherited AppStart helpers. The driver signs in and goes
 * online, and a broadcasting order is placed in the backend state so the order pick hall link
 * lists it. The listen mode page opened from a home tile gets one switch flipped and saved. An
 * order is then grabbed by push, and home's button takes the driver offline. Each step waits on a
 * condition checked against the backend state, a static flag or the view tree before moving on.
 * Small recursive view searches find rows and texts by what they show.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.didi.sdk.business.core.modesettings.view.widgets.SwitchRow;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.BroadOrderEndpoint;
import backend.endpoints.ListenModeEndpoint;

/**
 * The start command's run of a driver going online: from home's start-off button, an order comes by
 * push and the driver grabs it and gets it; the driver changes the listen mode on its page (home's
 * "Order mode" tile) and goes offline from home's button.
 */
public class AppStartOnline extends AppStart {

    @Test
    public void onlineGrabModeOffline() throws Exception {
        run = "online";
        MainActivity home = signIn("13800138002");
        goOnline(home);
        // home's data panel is loaded again once the driver is online
        View panel = home.findViewById(R.id.home_v2_data_panel);
        // The panel's TextView reading exactly "Online" is the sign that its data was loaded again
        // after going online.
        waitFor(() -> shows(panel, "Online"));

        // the order pick hall, by its link: the stand-in offers an order in its list
        BackendState.Order offered = new BackendState.Order();
        offered.orderId = "o-90";
        // The status marks it as offered; push_token follows the "t-" plus order id form.
        offered.status = BroadOrderEndpoint.STATUS_BROADCASTING;
        offered.fields.put("oid", "o-90");
        offered.fields.put("push_token", "t-o-90");
        offered.fields.put("pickup_distance", 2.5);
        offered.fields.put("price", 18);
        offered.fields.put("end_poi", java.util.Map.of("name", "Museum"));
        // Changes to the shared state are made while holding its monitor, so they do not
        // interleave with other code locking the same object.
        synchronized (BackendServer.get().getState()) {
            BackendServer.get().getState().orders.put("o-90", offered);
        }
        System.out.println("== a link opens on home: unidriver://orderpickhall");
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://orderpickhall")));
        followStartedActivities();
        Activity chooser = front();
        // The list must show exactly the one order placed above.
        waitFor(() -> offers(chooser) == 1);
        show(chooser);
        chooser.onBackPressed();
        settle();
        // The order is removed once the list has been seen, so later steps do not meet it.
        synchronized (BackendServer.get().getState()) {
            BackendServer.get().getState().orders.remove("o-90");
        }

        // the listen mode, from home's tile
        tap(home, R.id.jin_gang_item_view2);
        followStartedActivities();
        FragmentActivity host = (FragmentActivity) front();
        // The rows come from the mode page's fragment once its view is built; row returns null
        // until then, and waitFor retries.
        waitFor(() -> row(host, "Booked orders") != null);
        show(host);
        SwitchRow booked = row(host, "Booked orders");
        // The label is printed before the click flips the switch: a checked switch ends up off.
        System.out.println("== switched \"Booked orders\" " + (booked.toggle.isChecked() ? "off" : "on"));
        booked.toggle.performClick();
        View page = modePage(host).getView();
        System.out.println("== tapped save");
        page.findViewById(id(home, "order_setting_save_setting")).performClick();
        // Both the endpoint's save count reaching one and the page's static showing flag turning
        // false are needed before the saved switches are read.
        waitFor(() -> ListenModeEndpoint.INSTANCE.saves == 1 && !ModeSettingFragment.isShowing);
        System.out.println("== the server's switches: " + ListenModeEndpoint.INSTANCE.switches);

        Activity serving = grabPushedOrder("o-100", "Station", "Airport");
        serving.onBackPressed();
        settle();
        // Prints whether the back press closed the serving page or left it open.
        System.out.println("== back on " + serving.getClass().getSimpleName() + (serving.isFinishing() ? ": closed" : ": it stays; home is under it"));
        followStartedActivities();

        tap(home, R.id.home_v2_btn);
        // Going offline is confirmed at both the server state and the app's online service.
        waitFor(() -> !BackendServer.get().getState().driver.online
                && !OnlineStateBusinessService.getInstance().isOnline());
        pause(500);
        System.out.println("== offline at the server: " + !BackendServer.get().getState().driver.online);
        show(home);
    }

    /**
     * Counts the adapter's items, or 0 while the list or its adapter is not there yet.
     */
    private static int offers(Activity chooser) {
        androidx.recyclerview.widget.RecyclerView list = chooser.findViewById(id(chooser, "recyclerView"));
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Fragment modePage(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(ModeSettingsApi.TAG_MODE_SETTING);
    }

    /**
     * Null while the mode page is absent or has no view yet.
     */
    private static SwitchRow row(FragmentActivity activity, String title) {
        Fragment page = modePage(activity);
        return page == null || page.getView() == null ? null : find(page.getView(), title);
    }

    /**
     * Depth-first search in child order; the first SwitchRow whose item title equals the given
     * title wins, else null.
     */
    private static SwitchRow find(View view, String title) {
        if (view instanceof SwitchRow && title.equals(((SwitchRow) view).item.title)) {
            return (SwitchRow) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchRow found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the CharSequence text without building a String; only an exact
        // match counts.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
