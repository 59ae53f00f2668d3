package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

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
 * The trip end page as the app opens it after the bill (TripEndActivity, scene 2): it loads the
 * order's final detail from the backend stand-in and shows the body that fits the order.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndPageTest {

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
    public void setUp() throws Exception {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // the tap guard keeps the last tap for the process; this test's clock starts afresh
        java.lang.reflect.Field lastTap = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private static void order(String oid, int status) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        fields.put("total_fee", "25.00");
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), oid, fields);
        order.status = status;
    }

    /** Opens the page for the order and waits until the detail from the stand-in is shown. */
    private static TripEndActivity open(String oid, int scene) throws InterruptedException {
        Intent intent = TripEndActivity.newIntent(RuntimeEnvironment.getApplication(), scene, oid, "travel-" + oid);
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        while (page.bodyView == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void finishedTripShowsItsDetailAndPayStatus() throws Exception {
        order("end-1", ServingEndpoints.COMPLETED);

        TripEndActivity page = open("end-1", Scene.SCENE_TRIP_END);

        assertNotNull("the detail never arrived", page.bodyView);
        assertEquals(Scene.SCENE_TRIP_END, page.bodyScene);
        TextView payStatus = page.findViewById(R.id.txt_pay_status);
        assertEquals("Unpaid", payStatus.getText().toString());
    }

    @Test
    public void cancelledOrderShowsTheCancelBody() throws Exception {
        order("end-2", ServingEndpoints.CANCELLED_BY_PASSENGER);

        TripEndActivity page = open("end-2", Scene.SCENE_TRIP_END);

        assertNotNull("the detail never arrived", page.bodyView);
        assertEquals(Scene.SCENE_CANCELED_BY_PASSENGER, page.bodyScene);
    }

    @Test
    public void faceCheckThatDoesNotPassKeepsTheDriverOffline() throws Exception {
        order("end-3", ServingEndpoints.COMPLETED);
        ServingEndpoints.requireFaceCheck(backend.getState(), "end-3", "face-1");

        TripEndActivity page = open("end-3", Scene.SCENE_TRIP_END);
        assertNotNull("the detail never arrived", page.bodyView);
        // The driver is offline: the left button goes online, after the face check the server asks for.
        BottomButtonsView buttons = page.findViewById(R.id.bottom_btns);
        buttons.btnLeft.performClick();

        // The face check passes no one here (no one signed in, no one before the camera): the page
        // closes and the driver is not taken online.
        long closing = System.currentTimeMillis() + 10_000;
        while (!page.isFinishing() && System.currentTimeMillis() < closing) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        assertFalse(backend.getState().driver.online);
        // the end-off the failed check asked for is answered before the next test
        long end = System.currentTimeMillis() + 10_000;
        while (OnlineStateBusinessService.getInstance().isPerformingEndOff() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pageWithoutOrderClosesAtOnce() {
        Intent intent = TripEndActivity.newIntent(RuntimeEnvironment.getApplication(), Scene.SCENE_TRIP_END, "", "");
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }
}
