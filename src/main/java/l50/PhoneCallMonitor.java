/*
 * Tracks the phone's call state through one shared PhoneStateListener and passes each change on to
 * the registered CallStateListener objects. startListening adds listeners and registers
 * stateListener with the TelephonyManager, and stopListening unregisters it and drops every
 * listener. The callState and incomingCallActive fields persist between callbacks, so what an
 * event reports depends on the state before it. isInCall is a separate one-shot query of the
 * current call state. On API levels above 30, startListening and isInCall both depend on
 * READ_PHONE_STATE being granted.
 */
package l50;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.peltelin.driver.util.ContextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import q50.SecurityLogger;

public class PhoneCallMonitor {

    public static final String TAG = "PhoneCallMonitor";

    /**
     * Eager singleton, so every caller of getInstance shares the listener set and the call state
     * fields.
     */
    public static final PhoneCallMonitor INSTANCE = new PhoneCallMonitor();

    public static PhoneCallMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * A HashSet, so adding a listener already present has no effect and the order of callbacks is
     * not defined.
     */
    public Set<CallStateListener> listeners = new HashSet<>();

    /**
     * Last state seen by stateListener; it starts as idle and lets OFFHOOK tell an answered
     * incoming call from an outgoing one.
     */
    public int callState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Passed to onCallEnded. RINGING sets it true and OFFHOOK sets it to whether the previous
     * state was RINGING; IDLE does not reset it.
     */
    public boolean incomingCallActive = false;

    public final PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            SecurityLogger.logInfo(TAG, "onCallStateChanged: " + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callState = TelephonyManager.CALL_STATE_IDLE;
                    // A ringing call that goes straight to IDLE without being answered also
                    // reports true, because RINGING set the flag.
                    for (CallStateListener listener : listeners) {
                        listener.onCallEnded(incomingCallActive);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Example: RINGING then OFFHOOK gives true (an answered incoming call), and
                    // IDLE then OFFHOOK gives false (an outgoing call). The next IDLE reports this
                    // value.
                    incomingCallActive = callState == TelephonyManager.CALL_STATE_RINGING;
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    for (CallStateListener listener : listeners) {
                        listener.onOffhook(incomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    incomingCallActive = true;
                    callState = TelephonyManager.CALL_STATE_RINGING;
                    for (CallStateListener listener : listeners) {
                        // Logged once for each registered listener rather than once per event.
                        SecurityLogger.logDebug(TAG, "the phone is in the state of ringing");
                        listener.onRinging(incomingNumber);
                    }
                    break;
            }
        }
    };

    public final void addListeners(CallStateListener... listener) {
        if (listener != null) {
            listeners.addAll(Arrays.asList(listener));
        }
    }

    public boolean isInCall(Context context) {

        // Despite its name, this holds true while the state is ringing or offhook. It stays false
        // when permission is missing on API above 30 or when no TelephonyManager is returned.
        boolean phoneIdle;
        if (Build.VERSION.SDK_INT > 30
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            phoneIdle = false;
        } else {
            @SuppressLint("MissingPermission") final TelephonyManager tm = (TelephonyManager) ContextUtils.getService(context, Context.TELEPHONY_SERVICE);
            phoneIdle = tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }

        return phoneIdle;
    }

    public void startListening(Context context, CallStateListener... callStateListeners) {
        try {
            // Without READ_PHONE_STATE on API above 30, nothing is registered and the given
            // listeners are not added either.
            if (Build.VERSION.SDK_INT > 30
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            ) {
            } else {
                addListeners(callStateListeners);
                @SuppressLint("MissingPermission") final TelephonyManager tm = (TelephonyManager) ContextUtils.getService(context, Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        } catch (Exception e) {
            // Any exception while adding listeners or registering is passed to
            // OmegaHelper.trackException and not rethrown, so callers cannot tell whether
            // registration worked.
            OmegaHelper.trackException("registerForCall", e);
        }
    }

    /**
     * 停监听，并清除所有监听器。
     */
    public void stopListening(Context context) {
        @SuppressLint("MissingPermission") final TelephonyManager tm = (TelephonyManager) ContextUtils.getService(context, Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // LISTEN_NONE unregisters stateListener. callState and incomingCallActive keep their
            // last values for the next startListening.
            tm.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
        listeners.clear();
    }

    /**
     * @param listener 移除某个特定的监听器。
     */
    public void removeListener(CallStateListener listener) {
        // stateListener stays registered with the system even when this empties the set.
        listeners.remove(listener);
    }
}
