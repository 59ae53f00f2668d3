package start;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.Test;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The start command's run of a driver with an order: the driver gets an order (online, pushed,
 * grabbed), and on the serving page slides the bottom bar to arrive, to start the trip and to end it;
 * the bill shows, sliding it finishes the order and the trip end page opens. A second order is
 * cancelled by the passenger, which the driver hears by push: it ends and the trip end page says so.
 */
public class AppStartOrder extends AppStart {

    @Test
    public void pickUpTripBillAndAPassengerCancel() throws Exception {
        run = "order";
        MainActivity home = signIn("13800138003");
        goOnline(home);

        Activity serving = grabPushedOrder("o-300", "Station", "Airport");
        BackendState.Order order = BackendServer.get().getState().orders.get("o-300");
        slide(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.WAITING);
        System.out.println("== arrived: the server has the order waiting for the passenger");
        show(serving);
        slide(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.IN_TRIP);
        System.out.println("== the trip started");
        show(serving);
        slide(serving, "slide_btn");
        waitFor(() -> bill(serving) != null && bill(serving).getView() != null);
        System.out.println("== the trip ended: the bill");
        show(serving);
        slide(serving, "sl_bottom_finish");
        waitFor(() -> order.status == ServingEndpoints.COMPLETED);
        System.out.println("== the order is finished at the server");
        waitFor(() -> shadowStarted() != null);
        followStartedActivities();

        Activity second = grabPushedOrder("o-301", "Mall", "Harbour");
        System.out.println("== the passenger cancels o-301; the push comes");
        ServingEndpoints.passengerCancel(BackendServer.get().getState(), "o-301", "The passenger cancelled");
        waitFor(() -> shadowStarted() != null);
        followStartedActivities();
        waitFor(() -> ((TripEndActivity) front()).bodyView != null);
        System.out.println("== o-301 at the app: status " + OrderCache.getInstance().getOrder("o-301").mStatus
                + (second.isFinishing() ? ", its serving page closed" : "") + "; the trip end page's scene "
                + ((TripEndActivity) front()).bodyScene + " (passenger cancel " + Scene.SCENE_CANCELED_BY_PASSENGER + ")");
    }

    private static Fragment bill(Activity page) {
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderBillFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static android.content.Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The driver slides the bottom bar's button to its end, a moment after the last slide (the bar takes a second to come back). */
    private void slide(Activity page, String sliderId) throws InterruptedException {
        pause(1500);
        SliderBottom slider = null;
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            View found = fragment.getView() == null ? null : fragment.getView().findViewById(id(page, sliderId));
            if (found instanceof SliderBottom && found.isShown()) {
                slider = (SliderBottom) found;
            }
        }
        if (slider == null) {
            slider = page.findViewById(id(page, sliderId));
        }
        System.out.println("== slid \"" + slider.getSliderText() + "\"");
        View layout = slider.slideLayout;
        float y = Math.max(1, layout.getHeight() / 2f);
        float start = 2;
        float end = Math.max(layout.getWidth(), 100) - 2;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, start + (end - start) * i / 5, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, end, y, 0));
        pause(1000);
    }
}
