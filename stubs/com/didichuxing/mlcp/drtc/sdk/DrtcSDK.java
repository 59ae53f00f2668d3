/*
 * Stands in for the DRTC SDK (outside RTC SDK), a plain stand-in: one instance for an app id, whose
 * initialize answers on the main thread with a trace id and hands out its call session and in-call
 * switches until it is released.
 */
package com.didichuxing.mlcp.drtc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.mlcp.drtc.interfaces.CallingService;
import com.didichuxing.mlcp.drtc.interfaces.DrtcSDKInitializeListener;
import com.didichuxing.mlcp.drtc.interfaces.InCallingService;
import com.didichuxing.mlcp.drtc.models.DRTCVOIPModel;

import java.util.UUID;

public final class DrtcSDK {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static DrtcSDK instance;

    public final String appId;
    private CallingService callingService;
    private InCallingService inCallingService;

    private DrtcSDK(String appId) {
        this.appId = appId;
    }

    public static synchronized DrtcSDK getInstance(String appId) {
        if (instance == null) {
            instance = new DrtcSDK(appId);
        }
        return instance;
    }

    public static synchronized boolean SDKOnUsing() {
        return instance != null && instance.callingService != null;
    }

    public synchronized String initializeSDK(Context context, DrtcSDKInitializeListener listener,
                                             DRTCVOIPModel voipModel, String orderId) {
        if (voipModel == null) {
            throw new IllegalArgumentException("voip model is null");
        }
        callingService = new CallingService();
        inCallingService = new InCallingService();
        MAIN.post(() -> listener.onSDKInitializeResult(0));
        return UUID.randomUUID().toString();
    }

    public synchronized CallingService getCallingService() {
        return callingService;
    }

    public synchronized InCallingService getInCallingService() {
        return inCallingService;
    }

    public void releaseSDK() {
        synchronized (DrtcSDK.class) {
            callingService = null;
            inCallingService = null;
            if (instance == this) {
                instance = null;
            }
        }
    }
}
