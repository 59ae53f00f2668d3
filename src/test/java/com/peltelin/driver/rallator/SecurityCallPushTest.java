package com.peltelin.driver.rallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;

import backend.BackendState;
import backend.endpoints.ServingEndpoints;
import callstate.CallStateManager;
import testsupport.HomePushBase;

/**
 * The masked-number call by push (DMC 990005): the home screen registers SecurityCallReceiver
 * with the push channel; the call the server pushes starts and is reported to the server as
 * calling (dUploadCallStatus), or, without the draw-over-apps permission, reported as not allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCallPushTest extends HomePushBase {

    @Before
    public void setUp() {
        signIn(5005L, "13800000005");
        openHome();
    }

    @Override
    protected void resetOwnState() {
        CallStateManager.getInstance().endCall();
        ShadowSettings.setCanDrawOverlays(false);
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
