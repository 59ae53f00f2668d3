package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Where the location SDK's parts (the fused positioning, the start-point Wi-Fi request) listen for
 * the driver's business state. No part of the app tells the SDK a state, so the listeners wait.
 */
public final class BizManager {
    private static final BizManager INSTANCE = new BizManager();

    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();

    private BizManager() {
    }

    public static BizManager getInstance() {
        return INSTANCE;
    }

    /** Called as the SDK's manager is made; nothing to set up. */
    public void init(Context context) {
    }

    public void addStateListener(BizStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(BizStateListener listener) {
        listeners.remove(listener);
    }
}
