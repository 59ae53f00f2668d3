package nt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.pb.MsggateSDKReq;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.BackendState;
import bh.PushProxy;
import kt.MessageHandler;
import okio.ByteString;

/**
 * The msg-gate push: home starts MsgGatePushManager; a message-gateway message that the backend
 * pushes reaches the handlers of its msg_type, its header copied and its content read into the
 * handler's message type; other msg_types don't reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgGatePushTest {

    /** A msg-gate message whose content is a PushMsg. */
    public static class NoteMessage extends MsgGateMessage<PushMsg> {
    }

    private static BackendServer backend;
    private ActivityController<MainActivity> home;
    private final List<NoteMessage> received = new CopyOnWriteArrayList<>();
    private final MessageHandler<NoteMessage> handler = new MessageHandler<NoteMessage>() {
        @Override
        public void handle(NoteMessage message) {
            received.add(message);
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5005";
            state.driver.phone = "13800000005";
            state.driver.ticket = "ticket-5005";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5005", "13800000005", 5005L, 1);
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        MsgGatePushManager.getInstance().unregister("1024", handler);
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        LoginStore.getInstance().clear();
    }

    private static byte[] msgGate(int msgType, long msgId, PushMsg content) {
        return new MsggateSDKReq.Builder().business_id(260).msg_type(msgType).msg_id(msgId).msg_st(1700000000L)
                .msg_content(ByteString.of(content.toByteArray())).pull_url("").source(1).app_type(3)
                .build().toByteArray();
    }

    @Test
    public void pushedMessageReachesTheHandlersOfItsType() throws Exception {
        MsgGatePushManager.getInstance().register("1024", NoteMessage.class, handler);
        PushMsg content = new PushMsg.Builder().type(7).payload(ByteString.encodeUtf8("hello")).build();
        backend.getState().queuePush(MessageCenter.MSG_TYPE_MSG_GATE, msgGate(2048, 41L, content));
        backend.getState().queuePush(MessageCenter.MSG_TYPE_MSG_GATE, msgGate(1024, 42L, content));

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
        assertArrayEquals(content.toByteArray(), message.content);
        assertEquals(content, message.msg);
        assertTrue(MsgGatePushManager.getInstance().registered);
    }
}
