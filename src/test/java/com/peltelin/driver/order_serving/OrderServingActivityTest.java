/*
 * Opens OrderServingActivity the way ServingManager's serving service does for an order on a local
 * BackendServer. The test then slides the go-to-pick-up bottom bar twice, checking the page's
 * status and the server order's status after each slide. Before each test every activity is
 * finished, the order cache and server orders are cleared, and driver 5002 is signed in on both
 * sides. After each test the login, cache, current order and server orders are cleared again.
 * waitFor polls a condition while idling the main looper, and slide sends a drag to the slider. A
 * second test checks that an intent for an order missing from the cache closes the page at once.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityNavigatorService;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import dh.ServingManager;
import registry.ComponentRegistry;

/**
 * The serving page itself (OrderServingActivity): an order the driver has won is opened the way
 * the broadcast-order page hands it on (ServingManager's serving service), the page shows the
 * go-to-pick-up screen with its bottom bar, and the driver's slides on that bar arrive and begin
 * the trip through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {

    /**
     * Started once for the class and shared by both tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() {
        // Closes activities an earlier test left open before the new sign-in.
        BaseRawActivity.finishAllActivities();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        OrderCache.getInstance().clear();
        BackendState state = backend.getState();
        synchronized (state) {
            state.orders.clear();
            state.driver.driverId = "5002";
            state.driver.phone = "13800000002";
            state.driver.ticket = "ticket-5002";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5002", "13800000002", 5002L, 1);
    }

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        OrderCache.getInstance().clear();
        // The current order lives in ServingManager's singleton, which outlives a single test in
        // the same process.
        ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        synchronized (backend.getState()) {
            backend.getState().orders.clear();
            backend.getState().driver.ticket = "";
        }
    }

    /**
     * Fails with "timed out: " and the label once twenty seconds pass with the condition still
     * false. A last idle after success runs anything the change queued.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver drags the slider of the bottom bar to its end. */
    private static void slide(SliderBottom slider) {
        long now = SystemClock.uptimeMillis();
        // The drag ends at the width of the button's parent, its right edge.
        int width = ((View) slider.slidingButton.getParent()).getWidth();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, width / 2f, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width, 10, 0);
        // The down event goes to the button and then to the layout; the move to half the width and
        // the up at full width go only to the layout.
        slider.slidingButton.dispatchTouchEvent(down);
        slider.slideLayout.dispatchTouchEvent(down);
        slider.slideLayout.dispatchTouchEvent(move);
        slider.slideLayout.dispatchTouchEvent(up);
    }

    @Test
    public void aWonOrderOpensTheServingPageWhereTheDriverArrivesAndBegins() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        // Creates order page-1 on the server with these fields; the returned object is kept so its
        // status can be read after each slide.
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "page-1", fields);
        // TO_PICKUP makes the page open on the go-to-pick-up step.
        order.status = ServingEndpoints.TO_PICKUP;

        // as the broadcast-order page (the page in front) hands on an order the driver won
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        // A resumed activity in front, for the serving service to start the page from.
        ActivityController<FragmentActivity> front = Robolectric.buildActivity(FragmentActivity.class).setup();
        ServingManager.getInstance().getServingService().open("page-1", false, null, null);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls. getNextStartedActivity
        // removes the intent from the queue, so it is captured once.
        waitFor("serving page started", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(OrderServingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("page-1", next[0].getStringExtra("params_oid"));

        ActivityController<OrderServingActivity> controller =
                Robolectric.buildActivity(OrderServingActivity.class, next[0]).setup().visible();
        OrderServingActivity page = controller.get();
        // The client's state arrives asynchronously; once set, status 1 goes with a GoPickFragment
        // in fl_content.
        waitFor("serving state", () -> page.client.getCurrentState() != null);
        assertEquals(1, page.client.getCurrentState().getStatus());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof GoPickFragment);
        GoPickFragment goPick = (GoPickFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        BottomBarView bottomBar = ((BaseViewController) goPick.viewController).bottomBarView;
        assertNotNull(bottomBar);
        assertTrue(bottomBar.isShown());

        slide(bottomBar.slider);
        // The first slide moves the page to status 2 and the server order to WAITING.
        waitFor("arrived", () -> page.client.getCurrentState().getStatus() == 2);
        assertEquals(ServingEndpoints.WAITING, order.status);

        // the slider takes a new slide a moment later
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The second slide comes after two seconds of looper time, which the slider needs before
        // it takes a new slide.
        slide(bottomBar.slider);
        // The second slide moves the page to status 4 and the server order to IN_TRIP.
        waitFor("trip begun", () -> page.client.getCurrentState().getStatus() == 4);
        assertEquals(ServingEndpoints.IN_TRIP, order.status);
        controller.pause().stop().destroy();
        front.destroy();
    }

    @Test
    public void theServingPageOfAnOrderNotInTheCacheCloses() {
        // Builds the intent through the navigator service from ComponentRegistry, for an id that
        // no test put into OrderCache.
        Intent intent = ComponentRegistry.load(ActivityNavigatorService.class).get()
                .buildOrderServingIntent(RuntimeEnvironment.getApplication(), "unknown-1", null);
        ActivityController<OrderServingActivity> controller =
                Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        // The page finishes during setup without adding a fragment to fl_content.
        assertTrue(controller.get().isFinishing());
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content));
        controller.destroy();
    }
}
