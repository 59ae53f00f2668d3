/*
 * Drives the phone call monitor through Robolectric's telephony shadow. Each test grants or denies
 * the phone-state permission, starts the shared monitor with a listener that records each callback
 * as a string, and then sets call states on the shadow. Teardown stops the singleton monitor, so
 * this test's listener is not left registered for the next one.
 */
package l50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker SDK's phone call monitor, registered with the system's telephony service as its
 * host would, and told the call states as the system tells them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * Records each callback with its argument, so both the order and the numbers passed can be
     * checked as one list.
     */
    private final CallStateListener listener = new CallStateListener() {
        @Override
        public void onCallEnded(boolean active) {
            heard.add("ended " + active);
        }

        @Override
        public void onRinging(String phone) {
            heard.add("ringing " + phone);
        }

        @Override
        public void onOffhook(String phone) {
            heard.add("offhook " + phone);
        }
    };

    /**
     * Looks up the telephony service on each call. State set on its shadow reaches the listener
     * the monitor registered with that service.
     */
    private ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @After
    public void stop() {
        PhoneCallMonitor.getInstance().stopListening(app);
    }

    @Test
    public void anAnsweredIncomingCallAndAnOutgoingOneReachTheListeners() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PhoneCallMonitor monitor = PhoneCallMonitor.getInstance();
        monitor.startListening(app, listener);

        telephony().setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // While the phone is ringing, the monitor reports being in a call.
        assertTrue(monitor.isInCall(app));
        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        telephony().setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        // After ringing, off-hook and idle, the call is over.
        assertFalse(monitor.isInCall(app));
        // an outgoing call goes off hook without ringing
        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        // Going off-hook without ringing first does not mark an incoming call as active.
        assertFalse(monitor.incomingCallActive);

        // the system first tells the state at registration (no call); it gives the number only while ringing
        assertEquals("ended false", heard.get(0));
        assertEquals("ringing 10086", heard.get(1));
        assertEquals("offhook null", heard.get(2));
        // "ended true" follows the answered incoming call, and the later outgoing off-hook is
        // heard without a number.
        assertEquals("ended true", heard.get(3));
        assertEquals("offhook null", heard.get(4));
    }

    @Test
    public void withoutThePhoneStatePermissionNoListenerIsAddedAndNoCallIsSeen() {
        // With the permission denied, startListening registers nothing. So neither the state sent
        // at registration nor the ringing reaches the listener, and the monitor's listener list
        // stays empty.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PhoneCallMonitor monitor = PhoneCallMonitor.getInstance();
        monitor.startListening(app, listener);

        telephony().setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(monitor.isInCall(app));
        assertTrue(heard.isEmpty());
        assertTrue(monitor.listeners.isEmpty());
    }
}
