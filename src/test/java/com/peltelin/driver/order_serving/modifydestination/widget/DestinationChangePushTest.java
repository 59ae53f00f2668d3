package com.peltelin.driver.order_serving.modifydestination.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.endpoints.ServingEndpoints;
import testsupport.ServingPushBase;

/**
 * Destination changes by push: the home screen registers the two destination push parsers
 * (AbsModifyDestPushMsgParser.create 111 and 54) with the push channel. On the serving page of an
 * order in trip, a change the passenger asks for shows the destination card, whose accept the
 * server answers with the new destination; a change the passenger made moves the served order's
 * destination. (One test: a second test's push could be taken by the poll that the push stand-in
 * still holds from the first.)
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationChangePushTest extends ServingPushBase {

    @Before
    public void setUp() {
        BaseRawActivity.finishAllActivities();
        signIn(5007L, "13800000007");
        openHome();
    }

    @Test
    public void destinationChangesByPushAndReply() throws Exception {
        BaseViewController cards = openInTrip("dc-1");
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
