/*
 * Checks that a push queued at the backend reaches a StatusDataManager's new-message listener as a
 * parsed message box entry. The test signs in and opens the home screen through HomePushBase,
 * whose backend field it also uses. It registers the manager, queues one push, and polls until the
 * listener has fired or ten seconds have passed.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.HomePushBase;

/**
 * A trip status message by push (common message type 35): the home screen registers the trip
 * message listener with the push channel, which passes the backend's push on to the status bar's
 * StatusDataManager.
 */
@RunWith(RobolectricTestRunner.class)
public class TripStatusPushTest extends HomePushBase {

    @Before
    public void setUp() {
        signIn(5003L, "13800000003");
        openHome();
    }

    @Test
    public void tripStatusPushReachesTheStatusBar() throws Exception {
        StatusDataManager status = new StatusDataManager();
        List<MsgBoxData.GetMsgBox> shown = new ArrayList<>();
        status.setOnReceiveNewMsgListener(shown::add);
        // Registered before the push is queued so that its delivery cannot be missed.
        status.registerReceiver();
        try {
            com.google.gson.JsonObject common = new com.google.gson.JsonObject();
            common.addProperty("type", 35);
            // The message body is itself JSON text, held as the string property msg inside the
            // outer object.
            common.addProperty("msg", "{\"oid\":\"ts-1\",\"status\":4,\"text\":\"Trip started\"}");
            int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
            // The outer JSON is UTF-8 encoded as the payload of a BinaryMsg whose type matches the
            // queued payload type.
            backend.getState().queueAppPush(payloadType, new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder()
                    .type(payloadType).payload(okio.ByteString.encodeUtf8(common.toString())).build().toByteArray());

            long end = System.currentTimeMillis() + 10_000;
            while (shown.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                // Each round sleeps 50 ms and then runs the tasks queued on the main looper, so
                // delivery posted to the main thread can happen inside the loop.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shown.size());
            assertEquals("ts-1", shown.get(0).oid);
            assertEquals("Trip started", shown.get(0).text);
        } finally {
            // destroy sits in finally, so it runs even when an assertion fails.
            status.destroy();
        }
    }
}
