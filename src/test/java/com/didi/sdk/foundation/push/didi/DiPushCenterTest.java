/*
 * Signs in and opens home, then adds a MsgHandler of type 4711 to the push center and queues three
 * common pushes through the backend: one of type 4712, one of type 4711, and one of type 4711 that
 * carries push id 880001. It waits until the handler holds two messages and the backend's monitor
 * has an entry for that push id. The handler must have seen only the two 4711 messages, in order,
 * and the monitor must hold that single entry. tearDown removes the handler and clears the monitor
 * so later tests start without them.
 */
package com.didi.sdk.foundation.push.didi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import bh.MsgHandler;
import okio.ByteString;
import testsupport.HomePushBase;

/**
 * The push center once home has started the push: common pushes reach the handler added to the
 * push center (those of its type only); an app push message that the message gateway sent (it
 * carries a push id) is acked to the gateway's monitor as arrived (MsgGateUpload), the others are not.
 */
@RunWith(RobolectricTestRunner.class)
public class DiPushCenterTest extends HomePushBase {

    /**
     * Outer BinaryMsg type of every push here; the handler's type sits inside the JSON payload.
     */
    private static final int COMMON = PushMessageType.kPushMessageTypeCommonMsgReq.getValue();

    /**
     * A concurrent list, because the handler may be called on a thread other than the one reading
     * it in waitFor.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final MsgHandler handler = new MsgHandler() {
        @Override
        public void onMessage(String msg) {
            received.add(msg);
        }

        @Override
        public int getMsgType() {
            // Only pushes whose JSON type equals this value reach onMessage; the 4712 push must
            // not.
            return 4711;
        }
    };

    @Before
    public void setUp() {
        signIn(6006L, "13800000006");
        openHome();
    }

    @After
    public void tearDown() {
        DiPushCenter.INSTANCE.removePushListener(handler);
        backend.getState().msgMonitor.clear();
    }

    /**
     * Wraps a JSON body in a common push; for example, common(4711, "hello") carries
     * {"type":4711,"msg":"hello"}.
     */
    private static byte[] common(int type, String msg) {
        String json = "{\"type\":" + type + ",\"msg\":\"" + msg + "\"}";
        return new BinaryMsg.Builder().type(COMMON).payload(ByteString.encodeUtf8(json)).build().toByteArray();
    }

    @Test
    public void pushesReachThePushCentersHandlerAndAGatewayPushIsAcked() {
        DiPushCenter.INSTANCE.addPushListener(handler);
        backend.getState().queueAppPush(COMMON, common(4712, "other"));
        backend.getState().queueAppPush(COMMON, common(4711, "hello"));
        // The extra argument is the push id; only this push is expected in the message monitor.
        backend.getState().queueAppPush(COMMON, common(4711, "bonus"), 880001L);

        // Waits on both conditions, because the handler and the monitor are reached separately.
        waitFor(() -> received.size() >= 2 && backend.getState().msgMonitor.containsKey("880001"));
        assertEquals(Arrays.asList("hello", "bonus"), received);
        assertEquals(Integer.valueOf(3), backend.getState().msgMonitor.get("880001"));
        // A single entry shows that pushes without a push id were not acked.
        assertEquals(1, backend.getState().msgMonitor.size());
    }

    /**
     * Unlike the helper in other tests, this one does not throw on timeout; the assertions that
     * follow report the failure, and the last idle runs any main-thread work still queued.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
