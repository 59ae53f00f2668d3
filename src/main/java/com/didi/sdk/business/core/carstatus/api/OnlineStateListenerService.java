/*
 * Singleton that forwards end-off and start-off callbacks to the listener registered in
 * ComponentRegistry. The listener is resolved once, when the instance is created. When no listener
 * is registered, both callbacks are silently dropped.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import registry.ComponentRegistry;

public final class OnlineStateListenerService implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    public final OnlineStateBusinessServiceProvider.OnlineStateListener delegate = ComponentRegistry.getService(OnlineStateBusinessServiceProvider.OnlineStateListener.class).get();

    public static final class Singleton {
        public static final OnlineStateListenerService INSTANCE = new OnlineStateListenerService();
        private Singleton() {}
    }

    public static OnlineStateListenerService getInstance() {
        return Singleton.INSTANCE;
    }

    private OnlineStateListenerService() {}

    @Override
    public void onEndOff(boolean online, @Nullable Bundle arg) {
        if (delegate != null) {
            delegate.onEndOff(online, arg);
        }
    }

    @Override
    public void onStartOff(boolean onLine, @Nullable Bundle arg) {
        if (delegate != null) {
            delegate.onStartOff(onLine, arg);
        }
    }
}
