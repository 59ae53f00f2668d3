/*
 * Checks the push channel through PushProxy against a local BackendServer that is started once for
 * the class. A DMC message queued on the server's state reaches a receiver added through
 * PushProxy, parsed into CommonDialogDmcResultMsg. A message of a type the receiver does not
 * target is not handed to it, and sendMessage delivers its type and bytes to the server. Delivery
 * happens off the test thread, so tests poll with a deadline and idle the main looper so that
 * anything posted there runs.
 */
package bh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.google.gson.JsonObject;
import com.peltelin.driver.order_serving.push.CommonDialogDmcResultMsg;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendState;
import ch.DmcMessage;
import okio.ByteString;

/**
 * The push channel through bh.PushProxy: a message the backend stand-in queues reaches the
 * receiver registered through PushProxy, read into the app's message type; what the app sends up
 * reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushProxyTest {

    /**
     * Started in startBackend() and shared by all tests. Tests queue messages on its state and
     * read what the app sent from it.
     */
    private static BackendServer backend;

    /** Receives the serving page's dialog pushes (DMC 991008). */
    static final class DialogReceiver implements DmcMsgReceiver<CommonDialogDmcResultMsg> {
        /**
         * Appended to by onReceived. The test reads its size while polling and its first entry
         * after polling.
         */
        final List<DmcMessage<CommonDialogDmcResultMsg>> received = new ArrayList<>();

        @Override
        public int[] getTargetMsgTypes() {
            // Only 991008 is targeted, which is what lets the second test expect a 991011 message
            // to be filtered out.
            return new int[]{991008};
        }

        @Override
        public void onReceived(DmcMessage<CommonDialogDmcResultMsg> dmcMsg) {
            received.add(dmcMsg);
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /** Points the hosts back (other tests run their own servers) and stops the stand-in. */
    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** The app's context, as the app gives it at start (the push listeners read it). */
    @Before
    public void attachContext() {
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void stopPush() {
        // The push is stopped first and then pushQueue is cleared, so a message a test left queued
        // is neither read now nor seen by the next test.
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
    }

    @Test
    public void queuedDmcMessageReachesReceiverRegisteredThroughPushProxy() throws Exception {
        DialogReceiver receiver = new DialogReceiver();
        // The receiver is added before startPush, so a message read as soon as the channel opens
        // already finds it.
        PushProxy.getInstance().addListener(receiver);
        PushProxy.getInstance().startPush();

        JsonObject data = new JsonObject();
        data.addProperty("order_id", "o-42");
        data.addProperty("scene_type", 1);
        // Queues type 991008 with id m-1 and the JSON body {order_id: "o-42", scene_type: 1}. The
        // assertions expect these values as msgId, orderId and sceneType.
        backend.getState().queueDmc(991008, "m-1", data);

        // Polls every 50 ms for up to 10 seconds, idling the main looper each round. The loop ends
        // at the first received message.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (receiver.received.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The receiver is removed before the assertions, so it is detached from PushProxy even
        // when an assertion fails.
        PushProxy.getInstance().removeListener(receiver);

        assertEquals(1, receiver.received.size());
        DmcMessage<CommonDialogDmcResultMsg> msg = receiver.received.get(0);
        assertEquals("m-1", msg.getMsgId());
        assertEquals("o-42", msg.getMsgBody().orderId);
        assertEquals(1, msg.getMsgBody().sceneType);
    }

    @Test
    public void dmcMessageOfAnotherTypeIsNotGivenToTheReceiver() throws Exception {
        DialogReceiver receiver = new DialogReceiver();
        PushProxy.getInstance().addListener(receiver);
        PushProxy.getInstance().startPush();

        backend.getState().queueDmc(991011, "m-2", new JsonObject());
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3);
        // Waits up to 3 seconds for the channel to take the message off pushQueue. It then allows
        // 200 ms more and one looper idle, so that a delivery, had there been one, is recorded
        // before the empty check.
        while (!backend.getState().pushQueue.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PushProxy.getInstance().removeListener(receiver);

        assertTrue(receiver.received.isEmpty());
    }

    @Test
    public void messageSentThroughPushProxyReachesTheStandIn() throws Exception {
        // Builds a BinaryMsg of type 7 with the payload "filter" and sends it as a dispatch
        // no-response request. The test runs without startPush.
        BinaryMsg request = new BinaryMsg.Builder().type(7).payload(ByteString.encodeUtf8("filter")).build();
        int type = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();

        BigInteger id = PushProxy.getInstance().sendMessage(type, request);

        assertNotNull(id);
        // The last entry is read because @After clears only pushQueue, so pushSent can still hold
        // messages from earlier tests.
        BackendState.PushMessage sent = backend.getState().pushSent.get(backend.getState().pushSent.size() - 1);
        assertEquals(type, sent.type);
        assertArrayEquals(request.toByteArray(), sent.data);
    }
}
