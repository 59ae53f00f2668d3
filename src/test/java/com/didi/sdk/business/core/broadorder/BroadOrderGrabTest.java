/*
 * Runs the broadcast-order flow under Robolectric against an in-process BackendServer. Each test
 * takes the driver online from a home page, has the backend broadcast an order, and builds the
 * BroadOrderActivity from the intent the app started. It then taps one of the page's buttons and
 * checks both the backend's record of the order and the app's own state. BroadOrderManager's cache
 * and config, the online-state service, the serving order and the push connection are singletons
 * that outlive a test, so setUp resets them before each test and tearDown resets them after. Every
 * wait goes through waitFor, which idles the main looper between checks.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.OrderTrackRecord;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.broadorder.view.show.BroadAssignOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultDispatcher;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.BroadOrderEndpoint;
import bh.PushProxy;

/**
 * A broadcast order: the backend stand-in broadcasts it, the new-order push reaches
 * BroadOrderManager (through PushProxy), the app pulls it and shows the grab page; the driver
 * grabs it and the strive result comes back by push: the order is the driver's, or another driver
 * was faster and the PK result says why.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderGrabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * The backend's live state: tests set the driver's id and online flag on it and read back
     * orders and the push queue.
     */
    private BackendState state;
    /**
     * Each activity controller a test builds, in order of creation, so tearDown can destroy every
     * one.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the last tap is kept per process, on a clock that starts again with each test
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A null target works only because the field is static. Resetting it to zero keeps a time
        // left from an earlier test, later than the restarted clock, from making every tap in this
        // test look too fast.
        lastClick.setLong(null, 0L);
        backend = BackendServer.start();
        state = backend.getState();
        // The id the assertions later expect in an order's driver_id and refused_by fields.
        state.driver.driverId = "d-1";
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // An order or record kept from an earlier test would otherwise be taken for this test's.
        BroadOrderManager.getInstance().getCache().clear();
        BroadOrderManager.getInstance().getConfig().clearRecords();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        // the pages go, so the next test finds none open
        for (ActivityController<?> page : pages) {
            // The lifecycle is walked down in order, pause, then stop, then destroy, as it would
            // run on a device.
            page.pause().stop().destroy();
        }
        // Pushes the app never took would otherwise be delivered in the next test.
        state.pushQueue.clear();
        // The offline-order test depends on the app starting offline, so the driver is taken
        // offline and the wait lasts until the service reports it.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.defaultParams());
            waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        BroadOrderManager.getInstance().getCache().clear();
        // a won order went into service (its serving page was asked for): the next test's driver has none
        dh.ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        // The serving-side order cache is emptied as well, so the next test's order is the only
        // one in it.
        com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().clear();
    }


    /** The push connection stays up across the tests of this class (a poll in flight would take the next test's push). */
    @AfterClass
    public static void stopPush() {
        // Runs once, after the last test of the class.
        PushProxy.getInstance().stopPush();
    }

    @Test
    public void aPushedOrderShowsInTheGrabPageAndGrabbingItMakesItTheDriversOrder() {
        BroadOrderActivity page = orderArrives("o-100");
        Fragment shown = page.getSupportFragmentManager().findFragmentByTag(BroadOrderActivity.TAG_ORDER_SHOW);
        // A grab-type order is shown by the grab fragment under the page's show tag.
        assertTrue(shown instanceof BroadGrabOrderShowFragment);
        BroadOrderButton grab = page.findViewById(R.id.btn_grab);
        assertEquals(app.getString(R.string.grab_order), grab.binding.tvTitlebarTitle.getText().toString());

        page.findViewById(R.id.btn_grab).performClick();

        // The page finishing is the sign that the grab's result has come back.
        waitFor(page::isFinishing);
        assertEquals(BroadOrderEndpoint.STATUS_ASSIGNED, state.orders.get("o-100").status);
        assertEquals("d-1", state.orders.get("o-100").fields.get("driver_id"));
        // the won order goes on to the serving page
        waitFor(() -> OrderTrackRecord.getInstance().contains("o-100"));
        // Once the order is won, the manager no longer holds it.
        assertFalse(BroadOrderManager.getInstance().hasOrder());
    }

    @Test
    public void aLostGrabClosesThePageAndShowsThePkResult() {
        BroadOrderActivity page = orderArrives("o-200");
        // The order is given away before the tap, so the grab is bound to lose.
        BroadOrderEndpoint.giveToOtherDriver(state, "o-200", "d-2");

        page.findViewById(R.id.btn_grab).performClick();

        waitFor(page::isFinishing);
        // The grab page is finishing, so the PK dialog is looked for on whatever page is now on
        // top.
        waitFor(() -> top().getSupportFragmentManager().findFragmentByTag(BroadOrderResultDispatcher.TAG_PK_RESULT) != null);
        PkResultDialogFragment pk = (PkResultDialogFragment) top().getSupportFragmentManager()
                .findFragmentByTag(BroadOrderResultDispatcher.TAG_PK_RESULT);
        assertNotNull(pk);
        assertEquals("Another driver was faster", pk.getTitleView().getText().toString());
        // A lost order is never tracked as the driver's.
        assertFalse(OrderTrackRecord.getInstance().contains("o-200"));
    }

    @Test
    public void anAssignedOrderShowsInTheAssignPageAndAcceptingItTakesIt() {
        BroadOrderActivity page = orderArrives("o-400", BroadOrder.PULL_TYPE_ASSIGN);
        Fragment shown = page.getSupportFragmentManager().findFragmentByTag(BroadOrderActivity.TAG_ORDER_SHOW);
        // An assign-type order gets the assign fragment, whose continue button reads as accept.
        assertTrue(shown instanceof BroadAssignOrderShowFragment);
        BroadOrderButton accept = page.findViewById(R.id.btn_continue);
        assertEquals(app.getString(R.string.accept_order), accept.binding.tvTitlebarTitle.getText().toString());

        accept.performClick();

        waitFor(page::isFinishing);
        assertEquals("d-1", state.orders.get("o-400").fields.get("driver_id"));
        waitFor(() -> OrderTrackRecord.getInstance().contains("o-400"));
    }

    @Test
    public void refusingAnAssignedOrderClosesThePage() {
        BroadOrderActivity page = orderArrives("o-500", BroadOrder.PULL_TYPE_ASSIGN);

        page.findViewById(R.id.btn_refuse).performClick();

        waitFor(page::isFinishing);
        // A refusal is recorded on the backend's order under refused_by with the driver's id.
        assertEquals("d-1", state.orders.get("o-500").fields.get("refused_by"));
        assertFalse(BroadOrderManager.getInstance().hasOrder());
        assertFalse(OrderTrackRecord.getInstance().contains("o-500"));
    }

    /** A refuse tap dropped as too close to the tap before it leaves the order to be accepted. */
    @Test
    public void aRefuseTapDroppedAsTooFastLeavesTheOrderToBeAccepted() {
        BroadOrderActivity page = orderArrives("o-600", BroadOrder.PULL_TYPE_ASSIGN);
        // This check counts as the tap before, so the refuse click at the same clock time is too
        // close to it and is dropped.
        ClickUtils.isFastClick();
        page.findViewById(R.id.btn_refuse).performClick();
        // The clock moves on by the fast-click interval, so the continue tap is not counted as too
        // fast.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtils.FAST_CLICK_INTERVAL));

        page.findViewById(R.id.btn_continue).performClick();

        waitFor(page::isFinishing);
        // The order went to the driver even though refuse was tapped.
        assertEquals("d-1", state.orders.get("o-600").fields.get("driver_id"));
    }

    @Test
    public void anOrderIsNotShownWhileTheDriverIsOffline() {
        // A home page is built but startOff is never called, so the app stays offline while the
        // backend marks the driver online and broadcasts to them.
        pages.add(Robolectric.buildActivity(BaseRawActivity.class).setup());
        state.driver.online = true;
        broadcast("o-300");

        // An empty push queue means the push was taken. The extra half second gives any pull it
        // would start time to run.
        waitFor(() -> state.pushQueue.isEmpty());
        idleFor(500);
        assertFalse(BroadOrderManager.getInstance().hasOrder());
        // No activity was started, so no grab page was opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * From the home page the driver goes online; the order is broadcast and the app opens the grab
     * page for it.
     */
    private BroadOrderActivity orderArrives(String oid) {
        return orderArrives(oid, BroadOrder.PULL_TYPE_GRAB);
    }

    /**
     * Builds the home page, goes online, broadcasts, and then waits for the app to start
     * BroadOrderActivity. It returns that page after checking that the manager's cache holds the
     * order.
     */
    private BroadOrderActivity orderArrives(String oid, int pullType) {
        ActivityController<BaseRawActivity> home = Robolectric.buildActivity(BaseRawActivity.class).setup();
        pages.add(home);
        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
        // The server has also recorded the driver as online.
        assertTrue(state.driver.online);
        broadcast(oid, pullType);
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands each intent out only once, so the first non-null one is
        // kept in the one-slot array that the lambda can write to.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BroadOrderActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(oid, BroadOrderManager.getInstance().getCache().getOrder().mOid);
        // The page is built from the app's own intent, so it gets the same extras the app put in.
        ActivityController<BroadOrderActivity> controller = Robolectric.buildActivity(BroadOrderActivity.class, started[0]).setup();
        pages.add(controller);
        BroadOrderActivity page = controller.get();
        assertNotNull(home.get());
        return page;
    }

    private void broadcast(String oid) {
        broadcast(oid, BroadOrder.PULL_TYPE_GRAB);
    }

    /**
     * Builds the order the backend broadcasts. Its push token is "t-" followed by the oid, so
     * "o-100" gets "t-o-100", and its pull_type picks the grab or the assign page.
     */
    private void broadcast(String oid, int pullType) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("oid", oid);
        order.put("push_token", "t-" + oid);
        order.put("pull_type", pullType);
        order.put("title", "Airport run");
        order.put("play_txt", "New order to the airport");
        order.put("t_wait", 15);
        BroadOrderEndpoint.broadcast(state, order);
    }

    private BaseRawActivity top() {
        return BaseRawActivity.getTopActivity();
    }

    /**
     * Loops on the real clock, not Robolectric's. Every 20 ms it runs the main looper's pending
     * tasks, and the sleep lets work on other threads, such as network calls, move forward.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Checks the condition before each 20 ms round of idling and throws an AssertionError once
     * more than 20 seconds have passed.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idleFor(20);
        }
    }
}
