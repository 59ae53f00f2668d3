/*
 * Checks that a message-gateway push queued on the backend reaches a handler registered for its
 * msg_type and no other. setUp signs in and opens home, and the test registers the handler for
 * "1024", queues one message of type 2048 and one of type 1024, then polls the main looper until
 * the handler's list fills or ten seconds pass. The handler list is written by the delivery path
 * and read by the polling test. tearDown unregisters the handler from the singleton manager so it
 * does not carry over into later tests.
 */
package nt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.pb.MsggateSDKReq;
import com.didi.sdk.tpush.protobuf.PushMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kt.MessageHandler;
import okio.ByteString;
import testsupport.HomePushBase;

/**
 * The msg-gate push: home starts MsgGatePushManager; a message-gateway message that the backend
 * pushes reaches the handlers of its msg_type, its header copied and its content read into the
 * handler's message type; other msg_types don't reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgGatePushTest extends HomePushBase {

    /** A msg-gate message whose content is a PushMsg. */
    public static class NoteMessage extends MsgGateMessage<PushMsg> {
    }

    /**
     * A copy-on-write list, so that adds from whichever thread delivers the message and reads from
     * the polling test do not race.
     */
    private final List<NoteMessage> received = new CopyOnWriteArrayList<>();
    private final MessageHandler<NoteMessage> handler = new MessageHandler<NoteMessage>() {
        @Override
        public void handle(NoteMessage message) {
            received.add(message);
        }
    };

    @Before
    public void setUp() {
        signIn(5005L, "13800000005");
        openHome();
    }

    @After
    public void tearDown() {
        // getInstance returns one shared manager, so without this the handler would stay
        // registered for every test that follows.
        MsgGatePushManager.getInstance().unregister("1024", handler);
    }

    /**
     * Builds a serialized MsggateSDKReq whose msg_content holds the PushMsg's bytes, which the
     * manager reads back into the handler's message type; business_id 260 is the value later
     * expected on businessId.
     */
    private static byte[] msgGate(int msgType, long msgId, PushMsg content) {
        return new MsggateSDKReq.Builder().business_id(260).msg_type(msgType).msg_id(msgId).msg_st(1700000000L)
                .msg_content(ByteString.of(content.toByteArray())).pull_url("").source(1).app_type(3)
                .build().toByteArray();
    }

    @Test
    public void pushedMessageReachesTheHandlersOfItsType() throws Exception {
        MsgGatePushManager.getInstance().register("1024", NoteMessage.class, handler);
        PushMsg content = new PushMsg.Builder().type(7).payload(ByteString.encodeUtf8("hello")).build();
        // Queued first with id 41 and no handler for type 2048: had it reached the handler, the
        // list would hold two messages or its first would carry msgId 41.
        backend.getState().queuePush(MessageCenter.MSG_TYPE_MSG_GATE, msgGate(2048, 41L, content));
        backend.getState().queuePush(MessageCenter.MSG_TYPE_MSG_GATE, msgGate(1024, 42L, content));

        // The loop ends at the first delivered message or after ten seconds; on timeout the list
        // is empty and the size check fails.
        long end = System.currentTimeMillis() + 10_000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        NoteMessage message = received.get(0);
        assertNotNull(message);
        assertEquals(Long.valueOf(42L), message.msgId);
        assertEquals(Integer.valueOf(1024), message.msgType);
        assertEquals(Integer.valueOf(260), message.businessId);
        // content keeps the raw bytes, while msg is the parsed PushMsg, compared by equality with
        // the one sent.
        assertArrayEquals(content.toByteArray(), message.content);
        assertEquals(content, message.msg);
        assertTrue(MsgGatePushManager.getInstance().registered);
    }
}
