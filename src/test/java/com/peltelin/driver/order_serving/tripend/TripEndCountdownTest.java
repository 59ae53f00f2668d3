/*
 * Opens TripEndActivity for a completed order while the driver is online, and follows the
 * countdown on its right bottom button using Robolectric's main-looper clock. After going online
 * through OnlineStateBusinessService and waiting for the detail to show, the test advances the
 * clock by one second to see the countdown text. It then advances by the full countdown plus one
 * second and expects the activity to finish with the driver still online. The After method takes
 * the driver offline again so that state does not carry into other tests.
 */
package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The trip end page of an online driver counts down on its "done" button and, when the countdown
 * runs out, goes on to the next order by itself: the page closes and the driver stays online.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndCountdownTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void goOffline() throws InterruptedException {
        // The online state lives in a singleton, so each test ends by waiting until end-off has
        // finished and the driver is offline.
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline()
                && !OnlineStateBusinessService.getInstance().isPerformingEndOff());
    }

    /**
     * Waits up to ten seconds in 50 ms steps, idling the main looper each round and once more
     * after the loop; a timeout is left to the caller's assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countdownRunsOutAndTheDriverGoesOnToTheNextOrder() throws Exception {
        OnlineStateBusinessService.getInstance().startOff();
        // Going online completes asynchronously, so the test waits before it checks.
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
        assertTrue("the driver did not go online", OnlineStateBusinessService.getInstance().isOnline());
        Map<String, Object> fields = new HashMap<>();
        fields.put("total_fee", "25.00");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "cd-1", fields);
        order.status = ServingEndpoints.COMPLETED;

        Intent intent = TripEndActivity.newIntent(RuntimeEnvironment.getApplication(), Scene.SCENE_TRIP_END, "cd-1", "");
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        // bodyView stays null until the final detail has arrived from the server.
        waitFor(() -> page.bodyView != null);
        assertNotNull("the detail never arrived", page.bodyView);
        BottomButtonsView buttons = page.findViewById(R.id.bottom_btns);
        // idleFor advances the main looper's clock by one second and runs whatever falls due in
        // that time, so the countdown has had its first tick.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no countdown on the done button: " + buttons.btnRightTime.getText(),
                buttons.btnRightTime.getText().toString().startsWith("Next order in"));
        assertFalse(page.isFinishing());

        // Together with the earlier second, the clock now stands at the countdown length plus two
        // seconds after setup; for a countdown of N seconds that is N+2, which is past its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ServingEndpoints.TRIP_END_COUNTDOWN_SECONDS + 1));

        assertTrue("the page did not go on when the countdown ran out", page.isFinishing());
        // Going on to the next order by itself leaves the driver online.
        assertTrue(OnlineStateBusinessService.getInstance().isOnline());
    }
}
