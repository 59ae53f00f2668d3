/*
 * Exercises the app-wide serving hub through its handlers: starting an order puts it in service, a
 * cancel for that order ends it, and an ended status, an unknown order, a pending-order check and
 * a serial order number are each checked against the hub's state. Every test uses the same
 * singleton, so `tearDown` detaches any module and clears the current order before the next test
 * runs.
 */
package dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import orderinfo.ServingOrderInfo;
import servingapi.PendingChecker;
import servingflow.OrderProcessor;

/** The serving hub's rules: the order in service, its end, the running-order check, serial orders. */
@RunWith(RobolectricTestRunner.class)
public class ServingManagerTest {

    /**
     * The singleton keeps state between tests; `tearDown` is the only reset.
     */
    private final ServingManager manager = ServingManager.getInstance();

    @After
    public void tearDown() {
        // Detaching the module makes the pending-check test's module stop answering later tests.
        manager.attachModule(null);
        // Clearing the current order makes `isServing()` start false in the next test, whatever
        // order this test left in service.
        manager.getOrderController().setCurrentOrder(null);
    }

    /**
     * Builds a bare order holding only an id and a status. The tests treat status 1 and 4 as being
     * served and status 5 as ended.
     */
    private static NOrderInfo order(String oid, int status) {
        NOrderInfo info = new NOrderInfo();
        info.mOrderId = oid;
        info.mStatus = status;
        return info;
    }

    @Test
    public void anOrderInServiceEndsWhenThePassengerCancels() {
        // Starting order "o1" makes it the current order, and the service finds it by id as the
        // same object the serving state holds.
        manager.getOrderHandler().startServing(order("o1", 1), null);
        assertTrue(manager.isServing());
        assertEquals("o1", manager.getCurrentOrder().getOrderId());
        assertSame(manager.getServingState().getOrderInfo(), manager.getServingService().findOrder("o1"));
        assertNull(manager.getServingService().findOrder("other"));

        // A cancel for a different id must leave the order in service, so the hub matches the
        // cancelled id against its own order.
        manager.getCancelHandler().onCancelled("other");
        assertTrue(manager.isServing());

        manager.getCancelHandler().onCancelled("o1");
        assertFalse(manager.isServing());
        assertNull(manager.getServingService().findOrder("o1"));
    }

    @Test
    public void anEndedOrderIsNotInService() {
        // Setting an order with status 5 directly, without starting it, is enough for
        // `isServing()` to report false and for recording to be off.
        manager.getOrderController().setCurrentOrder(order("o2", 5));
        assertFalse(manager.isServing());
        assertFalse(manager.isRecordEnabled());
    }

    @Test
    public void openingAnOrderTheServerDoesNotKnowFails() throws Exception {
        // the serving module (z80.OrderServingProvider) comes from the registry when first needed
        backend.BackendServer.start();
        // Network setup must run before the update request so that the request reaches the started
        // backend.
        com.peltelin.driver.app.third.net.NetInitCallBackImpl.install(org.robolectric.RuntimeEnvironment.getApplication());
        // The callback may run on another thread or a later main-looper turn, so the result goes
        // into a one-element array the loop can read.
        final boolean[] failed = {false};
        manager.getServingService().onOrderUpdated("o3", null, false, new OrderProcessor.ProcessCallback() {
            @Override
            public void onProcessSuccess(ServingOrderInfo orderInfo) {
            }

            @Override
            public void onProcessFailed() {
                failed[0] = true;
            }
        });
        // Waits up to 10 s, draining the main looper every 20 ms, so callbacks posted back to it
        // can run. If the failure never arrives, the loop times out and the assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!failed[0] && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failed[0]);
    }

    @Test
    public void aFoundRunningOrderTellsTheRecoveryListeners() {
        final List<String> heard = new ArrayList<>();
        manager.attachModule(new ServingManager.Module() {
            @Override
            public void processOrder(@NonNull String oid, String travelId, boolean showLoading,
                                     OrderProcessor.ProcessCallback callback) {
            }

            @Override
            public void startServing(@NonNull ServingOrderInfo orderInfo, Bundle extras) {
            }

            @Override
            public void checkPending(PendingChecker.Callback callback) {
                // During the check the pending status must already be marked checking, so
                // `start()` sets that flag before it calls into the module.
                assertTrue(manager.getPendingOrderStatus().isChecking());
                // Reports "o4" synchronously. The assertions after `start()` therefore see the
                // result without any looper draining.
                callback.onOrderFound("o4");
            }
        });
        ServingFlow.Listener listener = new ServingFlow.Listener() {
            @Override
            public void onRecoverySuccess() {
                heard.add("success");
            }

            @Override
            public void onError() {
                heard.add("error");
            }

            @Override
            public void onFailed(@NonNull String reason) {
                heard.add("failed");
            }
        };
        manager.getServingService().addListener(listener);
        try {
            manager.getServingService().start();
        } finally {
            // Removing the listener in `finally` keeps the singleton from calling this test's list
            // in later tests, even when `start()` throws.
            manager.getServingService().removeListener(listener);
        }
        // Exactly one callback, "success", is expected. A found order must not also raise the
        // error or failed callbacks.
        assertEquals(1, heard.size());
        assertEquals("success", heard.get(0));
        assertTrue(manager.hasPendingOrder());
        // After the answer the checking flag is cleared, while the found order stays recorded as
        // pending.
        assertFalse(manager.getPendingOrderStatus().isChecking());
    }

    @Test
    public void aSerialOrderIsServedOnTheSamePage() {
        manager.getOrderHandler().startServing(order("o5", 4), null);
        // `updateOid` gives order "o5" the serial number "s5". The state's id then reads "s5", and
        // `findOrder("s5")` still resolves to the order whose own id is "o5".
        manager.getServingState().updateOid("o5", "s5");
        assertEquals("s5", manager.getServingState().getOid());
        assertTrue(manager.getServingInfo().isSerialOrderNo("s5"));
        assertEquals("o5", manager.getServingService().findOrder("s5").getOrderId());
    }
}
