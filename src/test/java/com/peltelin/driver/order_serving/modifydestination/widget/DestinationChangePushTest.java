package com.peltelin.driver.order_serving.modifydestination.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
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
 * Destination changes by push: the home screen registers the two destination push parsers
 * (AbsModifyDestPushMsgParser.create 111 and 54) with the push channel. On the serving page of an
 * order in trip, a change the passenger asks for shows the destination card, whose accept the
 * server answers with the new destination; a change the passenger made moves the served order's
 * destination. (One test: a second test's push could be taken by the poll that the push stand-in
 * still holds from the first.)
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationChangePushTest extends HomePushBase {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BaseRawActivity.finishAllActivities();
        signIn(5007L, "13800000007");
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
    public void destinationChangesByPushAndReply() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        ServingEndpoints.putOrder(backend.getState(), "dc-1", fields).status = ServingEndpoints.IN_TRIP;

        // the serving page of the order, as the serving service opens it
        ServingManager.getInstance().getServingService().open("dc-1", false, null, null);
        Intent[] opened = new Intent[1];
        waitFor("serving page started", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        page = Robolectric.buildActivity(OrderServingActivity.class, opened[0]).setup().visible();
        waitFor("trip state", () -> page.get().client.getCurrentState() != null);
        GoPickFragment goPick = (GoPickFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        BaseViewController cards = (BaseViewController) goPick.viewController;
        ModifyDestinationCardView card = (ModifyDestinationCardView) cards.barrierGroupLayout.getChildAt(cards.modifyDestIndex);

        ServingEndpoints.requestDestinationChange(backend.getState(), "dc-1", "u-1", "Harbour", 31.2, 121.5);
        waitFor("card shown", () -> cards.barrierGroupLayout.isViewVisible(cards.modifyDestIndex));
        TextView accept = card.binding.secondButton;
        assertEquals("Accept (20s)", accept.getText().toString());

        accept.performClick();
        waitFor("card hidden", () -> !cards.barrierGroupLayout.isViewVisible(cards.modifyDestIndex));
        NOrderInfo order = OrderCache.getInstance().getOrder("dc-1");
        assertEquals("Harbour", order.mToAddr);
        assertEquals(31.2, order.mToLat, 1e-9);
        assertEquals("Harbour", backend.getState().orders.get("dc-1").fields.get("to_name"));
        assertFalse(BaseViewController.isDestinationModifying);

        // then the passenger changes it again, without asking
        ServingEndpoints.changeDestination(backend.getState(), "dc-1", "Museum", 31.3, 121.4);
        waitFor("destination moved", () -> "Museum".equals(OrderCache.getInstance().getOrder("dc-1").mToAddr));
        assertEquals(121.4, OrderCache.getInstance().getOrder("dc-1").mToLng, 1e-9);
    }
}
