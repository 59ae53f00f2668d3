package com.peltelin.driver.order_serving.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.endpoints.ServingEndpoints;
import testsupport.HomePushBase;

/**
 * A passenger cancel by push, as the app receives it: the home screen (MainActivity) registers the
 * cancel listener with the push channel, which hears the backend's cancel push; the served order ends and the
 * trip end page opens on its cancel scene. Runs in the app's own Application, which the cancel
 * handling reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerCancelPushTest extends HomePushBase {

    @Before
    public void setUp() {
        // a signed-in driver on the home screen, which registers the app's push listeners
        signIn(5002L, "13800000002");
        openHome();
    }

    @Override
    protected void resetOwnState() {
        OrderCache.getInstance().clear();
    }

    @Test
    public void passengerCancelPushEndsTheServedOrder() throws Exception {
        ServingEndpoints.putOrder(backend.getState(), "pc-1", new HashMap<>());
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "pc-1";
        order.mStatus = ServingEndpoints.TO_PICKUP;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        ServingEndpoints.passengerCancel(backend.getState(), "pc-1", "The passenger cancelled");

        Intent started = null;
        long end = System.currentTimeMillis() + 10_000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && TripEndActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }

        assertNotNull("the trip end page was not opened", started);
        assertEquals(TripEndActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Scene.SCENE_CANCELED_BY_PASSENGER, started.getIntExtra(TripEndActivity.PARAMS_SCENE, 0));
        assertEquals("pc-1", started.getStringExtra(TripEndActivity.PARAMS_OID));
        assertEquals(ServingEndpoints.CANCELLED_BY_PASSENGER, OrderCache.getInstance().getOrder("pc-1").mStatus);
    }
}
