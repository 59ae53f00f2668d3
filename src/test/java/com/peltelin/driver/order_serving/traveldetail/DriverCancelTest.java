/*
 * Walks a driver cancel through the trip detail fragment against BackendServer. The test puts
 * order dc-1 on the server, caches a matching local order as current, and opens
 * TravelDetailFragment over a bare FragmentActivity. From then on it drives the UI only by finding
 * views by their text: it taps the cancel operation, taps the same label in the confirm dialog,
 * and waits until the server's order status and a started activity show the result. waitFor and
 * findText are the helpers that carry the asynchronous steps and the text lookups.
 */
package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * A cancel by the driver, as the serving page offers it: the trip detail page (opened over the
 * serving page) lists the order with its operations from the backend stand-in; "Cancel order" asks
 * the server first, the driver confirms in the dialog, the order is cancelled at the server and the
 * trip end page opens on its cancel scene. Runs in the app's own Application.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverCancelTest {

    /**
     * Set by startBackend so the test can add orders to the server's state and read them back.
     */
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
        // The field is static, so setLong is passed null for the instance.
        lastTap.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
    }

    /**
     * Polls done for up to ten seconds, idling the main looper and sleeping 50 ms each round. On
     * timeout it returns without error and leaves the caller's assertions to report it. It idles
     * once more at the end so tasks posted by the last completed step also run.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if there is none. contentEquals compares a CharSequence, so styled text
     * also matches by its characters.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void driverCancelsFromTheTripDetailPage() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        // The returned server-side order is kept so its status can be read after the cancel.
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), "dc-1", fields);
        NOrderInfo local = new NOrderInfo();
        local.mOrderId = "dc-1";
        local.mStatus = ServingEndpoints.TO_PICKUP;
        // The local copy is both cached and set as the current order, with status TO_PICKUP.
        OrderCache.getInstance().putOrder(local);
        OrderCache.getInstance().setCurrentOrder(local);

        FragmentActivity servingPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TravelDetailFragment.open(servingPage, "dc-1", "travel-dc-1");
        View root = servingPage.getWindow().getDecorView();
        waitFor(() -> findText(root, "Cancel order") != null);
        View cancel = findText(root, "Cancel order");
        assertNotNull("the trip detail did not list the cancel operation", cancel);

        cancel.performClick();
        // The wait ends only once the latest dialog is actually showing, not merely created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("the driver was not asked to confirm", ask);
        // The dialog's confirm button carries the same Cancel order label as the operation, so the
        // search runs inside the dialog's own window rather than the page.
        Button confirm = (Button) findText(ask.getWindow().getDecorView(), "Cancel order");
        confirm.performClick();
        // the server's answer reaches the page after the order's status changes there
        waitFor(() -> order.status == ServingEndpoints.CANCELLED_BY_DRIVER
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(ServingEndpoints.CANCELLED_BY_DRIVER, order.status);
        // The wait above only peeks, which leaves the intent in place; getNextStartedActivity here
        // takes it.
        Intent tripEnd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the trip end page was not opened", tripEnd);
        assertEquals(TripEndActivity.class.getName(), tripEnd.getComponent().getClassName());
        // The scene extra is read with 0 as its default and compared with
        // Scene.SCENE_CANCELED_BY_PASSENGER.
        assertEquals(Scene.SCENE_CANCELED_BY_PASSENGER, tripEnd.getIntExtra(TripEndActivity.PARAMS_SCENE, 0));
    }
}
