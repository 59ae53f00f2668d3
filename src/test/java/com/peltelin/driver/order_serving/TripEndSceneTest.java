/*
 * Checks TripEndController.resolveScene against trip details built from bare status codes,
 * starting each time from SCENE_TRIP_END.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;

import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The trip end page shows the cancel body only when every order of the trip was cancelled; one
 * order that was served keeps the page's scene.
 */
public class TripEndSceneTest {

    /**
     * Builds a detail with one order per status, with oids "o0", "o1" and so on in argument order;
     * with no arguments the order list is empty rather than null.
     */
    private static TripEndDetail detail(int... statuses) {
        TripEndDetail detail = new TripEndDetail();
        detail.orderList = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            TripEndOrderInfo order = new TripEndOrderInfo();
            order.oid = "o" + i;
            order.status = statuses[i];
            detail.orderList.add(order);
        }
        return detail;
    }

    @Test
    public void allOrdersCancelledShowsTheCancelPage() {
        // Orders with statuses 7 and 12 give the cancel scene, while swapping the 12 for 5 in the
        // next test keeps SCENE_TRIP_END, so one order of another status is enough to keep the
        // page.
        assertEquals(Scene.SCENE_CANCELED_BY_PASSENGER,
                new TripEndController().resolveScene(Scene.SCENE_TRIP_END, detail(7, 12)));
    }

    @Test
    public void aServedOrderKeepsTheTripEndPage() {
        assertEquals(Scene.SCENE_TRIP_END,
                new TripEndController().resolveScene(Scene.SCENE_TRIP_END, detail(7, 5)));
    }
}
