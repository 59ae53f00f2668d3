package start;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.filter.OrderIntervalFilter;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.util.TimeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.BroadOrderEndpoint;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run of car-pool where the app offers it: a car-pool order (is_sfc) comes to the
 * online driver as a broadcast order; the grab page shows it with the car-pool buttons ("Take the
 * ride", "Refuse"). Another driver takes the first one: the app closes the page and tells it by a
 * toast of the server's message (no PK result, as for car-pool orders). The driver takes the second
 * one, and it is the driver's.
 */
public class AppStartCarPoolOrder extends AppStart {

    @Test
    public void carPoolOrderByBroadcast() throws Exception {
        run = "carpool";
        MainActivity home = signIn("13800138033");
        goOnline(home);
        BackendState state = BackendServer.get().getState();

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("oid", "o-sfc-1");
        order.put("push_token", "t-o-sfc-1");
        order.put("pull_type", 1);
        order.put("is_sfc", true);
        order.put("title", "Car-pool to the Stadium");
        order.put("play_txt", "New car-pool order from Old Town to the Stadium");
        order.put("t_wait", 15);
        System.out.println("== the backend broadcasts car-pool order o-sfc-1");
        BroadOrderEndpoint.broadcast(state, order);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        followStartedActivities();
        Activity grab = front();
        BroadOrderButton take = grab.findViewById(id(grab, "btn_grab"));
        BroadOrderButton refuse = grab.findViewById(id(grab, "btn_refuse"));
        System.out.println("== the grab page: \"" + take.binding.tvTitlebarTitle.getText() + "\", \""
                + refuse.binding.tvTitlebarTitle.getText() + "\"");
        if (!"Take the ride".contentEquals(take.binding.tvTitlebarTitle.getText())) {
            throw new AssertionError("not the car-pool button: " + take.binding.tvTitlebarTitle.getText());
        }
        show(grab);

        BroadOrderEndpoint.giveToOtherDriver(state, "o-sfc-1", "d-other");
        tap(grab, id(grab, "btn_grab"));
        waitFor(grab::isFinishing);
        waitFor(() -> "Another driver took the order".equals(latestToast()));
        System.out.println("== another driver took it; the toast: \"" + latestToast() + "\"");

        // the app takes no new order within 5 s of the last one it showed (OrderIntervalFilter)
        BroadOrderManager orders = BroadOrderManager.getInstance();
        waitFor(() -> !orders.hasOrder() && TimeUtil.now() - orders.getConfig().getLastBroadOrderSuccessTime()
                >= OrderIntervalFilter.INTERVAL_MS, 20_000);
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("is_sfc", true);
        Activity serving = grabPushedOrder("o-sfc-2", "Old Town", "Stadium", second);
        System.out.println("== o-sfc-2 is the driver's: " + state.orders.get("o-sfc-2").fields.get("driver_id"));
        show(serving);
    }

    /** The latest toast's text (ToastHelper2's own view or a plain toast). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(toast.getView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView) {
                return String.valueOf(((TextView) view).getText());
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
