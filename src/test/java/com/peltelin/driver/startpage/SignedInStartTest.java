/*
 * Checks the signed-in start route through the page navigator that ComponentRegistry returns for
 * ActivityNavigatorService. signIn closes leftover activities, empties the app's OrderCache and
 * the backend's orders, seeds backend driver 5003 and saves the matching login. signOut clears
 * these again along with the serving controller's current order. One test opens StartActivity with
 * the navigator's start intent and waits for MainActivity to be started. The other puts a WAITING
 * order on the backend, opens home and catches the OrderServingActivity intent. It then builds
 * that page and checks the status it loads.
 */
package com.peltelin.driver.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityNavigatorService;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import dh.ServingManager;
import registry.ComponentRegistry;

/**
 * The signed-in route through the app's page navigator (navigation.ActivityNavigator, the
 * registry's ActivityNavigatorService): a signed-in start goes from the start page to home, and a
 * running order that home finds at start (PendingOrderUtil, through the serving service) opens the
 * serving page in the order's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

    private static BackendServer backend;
    /**
     * The Robolectric application, whose shadow records the activities started during a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() {
        // Closes pages left open by earlier tests before this test opens its own.
        BaseRawActivity.finishAllActivities();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // Both caches are emptied so home can only find the order a test puts on the backend.
        OrderCache.getInstance().clear();
        BackendState state = backend.getState();
        synchronized (state) {
            state.orders.clear();
            state.driver.driverId = "5003";
            state.driver.phone = "13800000003";
            state.driver.ticket = "ticket-5003";
            state.driver.registered = 1;
            state.driver.online = false;
        }
        // Saved with the same ticket, phone and id as the backend driver above.
        LoginStore.getInstance().saveLoginInfo("ticket-5003", "13800000003", 5003L, 1);
    }

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        OrderCache.getInstance().clear();
        // Clearing the controller's current order keeps this test's running order out of the next
        // test.
        ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        synchronized (backend.getState()) {
            backend.getState().orders.clear();
            backend.getState().driver.ticket = "";
        }
    }

    private static ActivityNavigatorService navigator() {
        return ComponentRegistry.load(ActivityNavigatorService.class).get();
    }

    /**
     * Idles the looper and pops started intents from the application's queue, skipping any whose
     * component is not the wanted class, until a match or 20 s. A timeout fails naming the class.
     * Skipped intents are gone from the queue afterwards.
     */
    private Intent awaitStarted(Class<?> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            assertTrue("not started: " + type.getSimpleName(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Checks the condition before idling, so a condition already true returns at once with no
     * looper run.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aSignedInStartGoesHome() throws Exception {
        // A signed-in driver starting from the navigator's start intent is expected to reach
        // MainActivity, with StartActivity then finishing.
        Intent start = navigator().newStartMainIntent(app);
        ActivityController<StartActivity> page = Robolectric.buildActivity(StartActivity.class, start).setup();
        // Confirms the navigator resolves home to MainActivity.
        assertEquals(MainActivity.class, navigator().getMainActivityClass());
        awaitStarted(MainActivity.class);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aRunningOrderFoundAtStartOpensTheServingPage() throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "run-9", fields);
        // A WAITING order is the running order home should find when it starts.
        order.status = ServingEndpoints.WAITING;

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                navigator().newMainIntent(app)).setup();
        Intent serving = awaitStarted(OrderServingActivity.class);
        // params_oid carries the order id to the serving page.
        assertEquals("run-9", serving.getStringExtra("params_oid"));

        // Robolectric records started intents but does not launch them, so the serving page is
        // built here from the caught intent.
        ActivityController<OrderServingActivity> page = Robolectric.buildActivity(OrderServingActivity.class, serving)
                .setup().visible();
        waitFor("serving state", () -> page.get().client.getCurrentState() != null);
        // the driver is waiting for the passenger, as the server says
        assertEquals(2, page.get().client.getCurrentState().getStatus());
        // Both pages go through pause, stop and destroy before signOut runs.
        page.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
