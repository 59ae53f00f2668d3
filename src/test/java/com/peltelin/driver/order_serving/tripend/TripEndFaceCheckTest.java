/*
 * Drives a completed order's trip end page through the face check the backend asks for before
 * going online, and checks that the signed-in driver's own face takes the driver online and closes
 * the page. One BackendServer serves the whole class. The face-check support is started before
 * each test and stopped once after the class. signIn gives the backend driver and the local
 * LoginStore the same id, phone and ticket so the app's requests match that driver. signOut puts
 * both sides back to an offline, signed-out driver with no face before the camera.
 */
package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.unifylogin.store.LoginStore;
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

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The face check the server asks for on the trip end page before the next order: the app's face
 * check service runs it through the face SDK (the liveness, then the face server's compare), and
 * the driver's own face before the camera passes it, so the driver is taken online.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndFaceCheckTest {

    /**
     * Shared by every test in the class; its state is changed only inside blocks synchronized on
     * the state object.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        testsupport.FaceChecks.stop();
    }

    @Before
    public void signIn() throws Exception {
        testsupport.FaceChecks.start();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // ClickUtils holds its last tap time in a static field for the whole process. Setting it
        // to 0 keeps the performClick in the test from being dropped as a repeat of a tap made by
        // an earlier test.
        java.lang.reflect.Field lastTap = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        BackendState state = backend.getState();
        // Driver 5007 with ticket-5007 matches the login saved below. Online starts false so the
        // test can see it turn true.
        synchronized (state) {
            state.driver.driverId = "5007";
            state.driver.phone = "13800000007";
            state.driver.ticket = "ticket-5007";
            state.driver.registered = 1;
            state.driver.online = false;
        }
        // Ticket, phone and id must equal the backend driver fields set above, or the two sides
        // describe different drivers.
        LoginStore.getInstance().saveLoginInfo("ticket-5007", "13800000007", 5007L, 1);
    }

    @After
    public void signOut() throws Exception {
        // Removes the face from the front camera so no later test finds this driver's face there.
        frontcamera.FrontCamera.presentFaceOf(null);
        // later tests start from a driver who is offline
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().setOffline();
            waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        // The local login and the backend ticket are both cleared, so neither side still holds
        // this driver.
        LoginStore.getInstance().clear();
        synchronized (backend.getState()) {
            backend.getState().driver.online = false;
            backend.getState().driver.ticket = "";
        }
    }

    @Test
    public void theDriversOwnFacePassesAndTakesTheDriverOnline() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("total_fee", "25.00");
        // COMPLETED makes the page show the trip end body; requireFaceCheck then ties face session
        // face-session-7 to this order.
        ServingEndpoints.putOrder(backend.getState(), "face-end-1", fields).status = ServingEndpoints.COMPLETED;
        ServingEndpoints.requireFaceCheck(backend.getState(), "face-end-1", "face-session-7");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The face presented is the signed-in ticket's, which is what lets the comparison pass.
        frontcamera.FrontCamera.presentFaceOf("ticket-5007");

        Intent intent = TripEndActivity.newIntent(RuntimeEnvironment.getApplication(), Scene.SCENE_TRIP_END,
                "face-end-1", "travel-face-end-1");
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        // bodyView is set only once the order detail has arrived, so the bottom buttons are looked
        // up after that.
        waitFor(() -> page.bodyView != null);
        BottomButtonsView buttons = page.findViewById(R.id.bottom_btns);
        // The driver is offline, so the left button asks to go online, which starts the face
        // check; compare then runs the comparison step.
        buttons.btnLeft.performClick();
        testsupport.FaceChecks.compare();

        // Waits for the backend to mark the driver online and the page to finish together; the
        // app's own online flag is awaited afterwards, since it may update later.
        waitFor(() -> backend.getState().driver.online && page.isFinishing());
        assertTrue(page.isFinishing());
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
    }

    /**
     * Polls for up to 10 s of wall-clock time, idling the main looper each round so callbacks
     * posted from other threads run. On timeout it fails with "timed out" rather than returning.
     * The final idle runs whatever the step that made the condition true posted.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
