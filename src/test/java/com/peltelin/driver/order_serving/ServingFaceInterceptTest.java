/*
 * Runs the face check an order can require when its serving page opens, using the backend server
 * and the face-check helpers in testsupport. signIn resets the server to a single registered
 * driver and saves the same ticket, phone and id in LoginStore; signOut undoes both. The test
 * opens the order through ServingManager and catches the activity intent that opening starts. It
 * then builds OrderServingActivity from that intent and waits for the page to finish once the
 * compare returns 100001.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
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

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import dh.ServingManager;

/**
 * The face intercept the server puts on an order being served (general intercept, type 5): the
 * serving page runs the face check (CommonInterceptProcessor, the app's face check service, the
 * face SDK: the liveness, then the face server's compare) when it opens, and a face that is not the driver's closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingFaceInterceptTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /**
     * FaceChecks is started before each test but stopped only once, after the whole class.
     */
    @org.junit.AfterClass
    public static void stopBackend() {
        testsupport.FaceChecks.stop();
    }

    @Before
    public void signIn() throws Exception {
        testsupport.FaceChecks.start();
        // Activities left open by earlier tests are finished first, so the next started activity
        // caught below comes from this test's open.
        BaseRawActivity.finishAllActivities();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        OrderCache.getInstance().clear();
        BackendState state = backend.getState();
        // The driver's fields change together under the state lock and match the login saved in
        // LoginStore below.
        synchronized (state) {
            state.orders.clear();
            state.driver.driverId = "5008";
            state.driver.phone = "13800000008";
            state.driver.ticket = "ticket-5008";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5008", "13800000008", 5008L, 1);
    }

    @After
    public void signOut() {
        // Passing null clears the face shown to the camera, so the next test starts with none.
        frontcamera.FrontCamera.presentFaceOf(null);
        LoginStore.getInstance().clear();
        OrderCache.getInstance().clear();
        // The current order held by ServingManager is cleared too, since OrderCache alone does not
        // hold it.
        ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        synchronized (backend.getState()) {
            backend.getState().orders.clear();
            backend.getState().driver.ticket = "";
        }
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherPersonsFaceFailsTheCheckAndClosesTheServingPage() throws Exception {
        ServingEndpoints.putOrder(backend.getState(), "face-1", null);
        // Ties a face-check session to the order, so the serving page's check has something to
        // run.
        ServingEndpoints.requireServingFaceCheck(backend.getState(), "face-1", "face-session-8");
        // The camera permission is granted before the page opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The face shown belongs to a ticket other than the signed-in driver's "ticket-5008".
        frontcamera.FrontCamera.presentFaceOf("ticket-someone-else");

        // A plain activity is running before the open and is destroyed at the end.
        ActivityController<FragmentActivity> front = Robolectric.buildActivity(FragmentActivity.class).setup();
        ServingManager.getInstance().getServingService().open("face-1", false, null, null);
        Intent[] next = new Intent[1];
        // The intent is stored in an array slot because a lambda may only capture effectively
        // final locals. getNextStartedActivity also removes the intent it returns.
        waitFor("serving page started", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        ActivityController<OrderServingActivity> controller =
                Robolectric.buildActivity(OrderServingActivity.class, next[0]).setup().visible();
        OrderServingActivity page = controller.get();
        // the liveness, then the face server's compare, which refuses another face
        org.junit.Assert.assertEquals(100001, testsupport.FaceChecks.compare());

        waitFor("the page closed on the failed check", page::isFinishing);
        // The page goes through pause, stop and destroy in lifecycle order before the front
        // activity is destroyed.
        controller.pause().stop().destroy();
        front.destroy();
    }
}
