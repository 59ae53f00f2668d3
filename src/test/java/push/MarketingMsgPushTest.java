package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.JsonObject;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;

import org.greenrobot.eventbus.EventBus;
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

import backend.BackendServer;
import backend.BackendState;
import bh.PushProxy;
import events.MsgRedDotEvent;

/**
 * The marketing push: the home screen registers its listener with the push channel; a home message
 * that the backend pushes is stamped with the signed-in driver and handled as home messages are
 * (an urgent one is kept in the message store, another lights the message box's red dot).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingMsgPushTest {

    private static BackendServer backend;
    private ActivityController<MainActivity> home;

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
            state.driver.driverId = "5004";
            state.driver.phone = "13800000004";
            state.driver.ticket = "ticket-5004";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5004", "13800000004", 5004L, 1);
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        EventBus.getDefault().removeStickyEvent(MsgRedDotEvent.class);
        LoginStore.getInstance().clear();
    }

    private static JsonObject message(String id, int urgent) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", id);
        msg.addProperty("title", "Weekend bonus");
        msg.addProperty("text", "Finish 20 trips for a bonus");
        msg.addProperty("urgent", urgent);
        return msg;
    }

    @Test
    public void pushedMessagesReachHomeMessageHandling() throws Exception {
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-1", message("mk-1", 1));
        backend.getState().queueDmc(HhMarketingMsgDiPushListener.MSG_TYPE_MARKETING, "p-2", message("mk-2", 0));

        long end = System.currentTimeMillis() + 10_000;
        while ((HomeMsgDb.findById("mk-1") == null || EventBus.getDefault().getStickyEvent(MsgRedDotEvent.class) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HomeMsg urgent = HomeMsgDb.findById("mk-1");
        assertNotNull(urgent);
        assertEquals("Weekend bonus", urgent.mTitle);
        assertEquals(HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUid()), urgent.mUid);
        // the other one is not kept here: it lights the red dot of the message box
        assertNull(HomeMsgDb.findById("mk-2"));
        assertEquals(1, EventBus.getDefault().getStickyEvent(MsgRedDotEvent.class).count);
        HomeMsgDb.getInstance().remove(urgent);
    }
}
