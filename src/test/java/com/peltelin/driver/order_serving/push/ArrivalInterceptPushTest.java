/*
 * Makes the cached order the current one, queues a push on the test backend with the intercept as
 * a nested JSON string, then polls the activities the application starts until one carries the
 * interrupt page's URL. The home screen's push listeners must already be registered when the push
 * is queued, so setUp signs in and opens home before any test runs. The order cache is shared
 * process state and is cleared after the test.
 */
package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.google.gson.JsonObject;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.HomePushBase;

/**
 * The arrival intercept by push (DMC 991008, pick-up scene): the home screen's serving push
 * listener hands it to CommonDialogDmcMsgReceiver, which runs the intercept the push carries for
 * the order being driven to the pick-up; here the interrupt page (intercept type 4) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalInterceptPushTest extends HomePushBase {

    @Before
    public void setUp() {
        // The phone number and driver id differ from the other push tests, so each test signs in
        // as its own driver.
        signIn(5006L, "13800000006");
        openHome();
    }

    @Override
    protected void resetOwnState() {
        // The cache is a singleton and would otherwise carry "ai-1" into later tests in the same
        // process.
        OrderCache.getInstance().clear();
    }

    @Test
    public void theInterceptPushedForTheOrderOpensItsPage() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "ai-1";
        // The status and intercept flag are set as a pick-up stage order with arrival intercept
        // on, matching the scene type sent below.
        order.mStatus = 1;
        order.arrivedInterceptEnable = 1;
        OrderCache.getInstance().putOrder(order);
        // Setting it as the current order, not only caching it, lets the push be matched against
        // the order being served.
        OrderCache.getInstance().setCurrentOrder(order);

        // The URL points at the test backend and is also the key used below to recognise the
        // opened page.
        String page = backend.getState().baseUrl + "/intercept?oid=ai-1";
        JsonObject data = new JsonObject();
        // Two ids joined by a comma, with the cached order second, so the push must still reach
        // "ai-1" when it is not the first id listed.
        data.addProperty("order_id", "ai-0,ai-1");
        data.addProperty("scene_type", CommonDialogShowSceneType.SCENE_TYPE_PICK_UP);
        // intercept_json is a string holding JSON, not a nested object, so the quotes are escaped.
        data.addProperty("intercept_json", "{\"type\":4,\"other_data\":{\"interrupt_url\":\"" + page + "\"}}");
        backend.getState().queueDmc(991008, "ai-m1", data);

        // Polls for up to 10 s, idling the main looper each round so push handling posted there
        // runs.
        Intent opened = null;
        long end = System.currentTimeMillis() + 10_000;
        while (opened == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started activity each round, since other starts may come before the
            // interrupt page.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (page.equals(next.getStringExtra(HybridActivity.EXTRA_URL))) {
                    opened = next;
                }
            }
        }
        assertNotNull("the interrupt page was not opened", opened);
        // The URL match alone does not prove which screen opened, so the class is checked too.
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
    }
}
