/*
 * Stands in for the DRTC SDK's (outside RTC SDK) call session, a plain stand-in: joining a session with
 * a SIP leg connects it at once (its listeners hear it on the main thread), leaving ends it; the DTMF
 * digits sent are kept. No media is sent or received.
 */
package com.didichuxing.mlcp.drtc.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.mlcp.drtc.models.DRTCSIPModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallingService {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<CallingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final StringBuilder dtmf = new StringBuilder();
    private boolean joined;

    public void addListener(CallingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallingServiceListener listener) {
        listeners.remove(listener);
    }

    public synchronized int joinRTCSession(DRTCSIPModel sipModel) {
        if (sipModel == null || joined) {
            return -1;
        }
        joined = true;
        MAIN.post(() -> {
            for (CallingServiceListener listener : listeners) {
                listener.onConnectEstablished(false, 2);
            }
        });
        return 0;
    }

    public synchronized int leaveRTCSession() {
        if (!joined) {
            return -1;
        }
        joined = false;
        return 0;
    }

    public synchronized void sendDTMF(String digits) {
        dtmf.append(digits);
    }

    public synchronized String sentDtmf() {
        return dtmf.toString();
    }
}
