package com.peltelin.driver.rallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import bh.PushProxy;
import callstate.CallStateManager;

/**
 * The masked-number call by push (DMC 990005): the home screen registers SecurityCallReceiver
 * with the push channel; the call the server pushes starts and is reported to the server as
 * calling (dUploadCallStatus), or, without the draw-over-apps permission, reported as not allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCallPushTest {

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
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        CallStateManager.getInstance().endCall();
        ShadowSettings.setCanDrawOverlays(false);
        LoginStore.getInstance().clear();
    }

    /** Queues the call push for the order and waits for the status the app reports. */
    private static Object pushCall(String oid) throws Exception {
        BackendState.Order order = ServingEndpoints.putOrder(backend.getState(), oid, new HashMap<>());
        JsonObject call = new JsonObject();
        call.addProperty("phoneId", "ph-" + oid);
        call.addProperty("phoneType", 1);
        call.addProperty("oid", oid);
        backend.getState().queueDmc(990005, "call-" + oid, call);
        long end = System.currentTimeMillis() + 10_000;
        while (!order.fields.containsKey("call_status") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return order.fields.get("call_status");
    }

    @Test
    public void thePushedCallStartsOnlyWithTheOverlayPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(3, pushCall("call-1"));
        assertEquals(false, CallStateManager.getInstance().isCalling());

        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(1, pushCall("call-2"));
        assertTrue(CallStateManager.getInstance().isCalling());
        assertEquals("ph-call-2", CallStateManager.getInstance().getCurrentCall().getPhoneId());
    }
}
