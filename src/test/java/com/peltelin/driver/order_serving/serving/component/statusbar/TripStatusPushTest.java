package com.peltelin.driver.order_serving.serving.component.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import bh.PushProxy;

/**
 * A trip status message by push (common message type 35): the home screen registers the trip
 * message listener with the push channel, which passes the backend's push on to the status bar's
 * StatusDataManager.
 */
@RunWith(RobolectricTestRunner.class)
public class TripStatusPushTest {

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
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5003";
            state.driver.phone = "13800000003";
            state.driver.ticket = "ticket-5003";
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5003", "13800000003", 5003L, 1);
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        LoginStore.getInstance().clear();
    }

    @Test
    public void tripStatusPushReachesTheStatusBar() throws Exception {
        StatusDataManager status = new StatusDataManager();
        List<MsgBoxData.GetMsgBox> shown = new ArrayList<>();
        status.setOnReceiveNewMsgListener(shown::add);
        status.registerReceiver();
        try {
            com.google.gson.JsonObject common = new com.google.gson.JsonObject();
            common.addProperty("type", 35);
            common.addProperty("msg", "{\"oid\":\"ts-1\",\"status\":4,\"text\":\"Trip started\"}");
            int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
            backend.getState().queueAppPush(payloadType, new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder()
                    .type(payloadType).payload(okio.ByteString.encodeUtf8(common.toString())).build().toByteArray());

            long end = System.currentTimeMillis() + 10_000;
            while (shown.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shown.size());
            assertEquals("ts-1", shown.get(0).oid);
            assertEquals("Trip started", shown.get(0).text);
        } finally {
            status.destroy();
        }
    }
}
