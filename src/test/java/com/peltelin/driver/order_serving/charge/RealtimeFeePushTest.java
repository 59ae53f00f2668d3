package com.peltelin.driver.order_serving.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.endpoints.ServingEndpoints;
import dh.ServingManager;
import testsupport.HomePushBase;

/**
 * The real-time fee by push: the home screen registers the fee listener (ChargeMsgDiPushListener)
 * with the push channel; the fee the backend works out as the trip goes on shows on the bottom bar
 * of the order's serving page.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeFeePushTest extends HomePushBase {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BaseRawActivity.finishAllActivities();
        signIn(5004L, "13800000004");
        openHome();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Override
    protected void resetOwnState() {
        ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        OrderCache.getInstance().clear();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFeeSoFarShowsOnTheServingPage() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        ServingEndpoints.putOrder(backend.getState(), "fee-1", fields).status = ServingEndpoints.IN_TRIP;

        // the serving page of the order, as the serving service opens it
        ServingManager.getInstance().getServingService().open("fee-1", false, null, null);
        Intent[] opened = new Intent[1];
        waitFor("serving page started", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        page = Robolectric.buildActivity(OrderServingActivity.class, opened[0]).setup().visible();
        waitFor("trip state", () -> page.get().client.getCurrentState() != null);
        GoPickFragment goPick = (GoPickFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        TextView fee = ((BaseViewController) goPick.viewController).bottomBarView.findViewById(R.id.fee_text_view);

        // 4 km in 10 minutes: 8 + 2 * 4 + 0.5 * 10
        ServingEndpoints.tripProgress(backend.getState(), "fee-1", 4000, 600);
        waitFor("fee shown", () -> "Fare 21.00".contentEquals(fee.getText()));
        assertEquals("Fare 21.00", fee.getText().toString());
    }
}
