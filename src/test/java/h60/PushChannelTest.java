package h60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.push.PushClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import com.didiglobal.rabbit.trans.pb.PushMsg;

/**
 * The network library's push channel: a backend reply that the push server sends down (an app push
 * message of type TransBackendRsp) reaches the transport's callback, copied into its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushChannelTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Test
    public void aBackendReplyReachesTheTransport() throws Exception {
        final List<Object[]> got = new CopyOnWriteArrayList<>();
        PushChannel channel = new PushChannel();
        channel.setPushCallback((msgType, replyType, seqId, msg) -> got.add(new Object[]{msgType, replyType, msg}));
        // the connection, as the app opens it (left open: other tests of this process share it)
        PushClient.getClient().start();
        int reply = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
        backend.getState().queueAppPush(reply, "{\"errno\":0}".getBytes("UTF-8"), 77L);
        long deadline = System.currentTimeMillis() + 10_000;
        while (got.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, got.size());
        assertEquals(MsgType.kMsgTypeAppPushMessageReq.getValue(), got.get(0)[0]);
        assertEquals(PushMessageType.kPushMessageTypeTransBackendRsp.getValue(), got.get(0)[1]);
        PushMsg msg = (PushMsg) got.get(0)[2];
        assertEquals("{\"errno\":0}", msg.payload.utf8());
        assertEquals(Long.valueOf(77L), msg.p_id);
        assertNull(msg.task_id);
    }
}
