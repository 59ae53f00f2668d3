/*
 * Passes the online state service's start-off and end-off events to its listeners as online and
 * offline. It subscribes itself to the service when the first listener arrives and unsubscribes
 * when the last one leaves; both are synchronized so the count check and the service call stay
 * paired.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners each time the driver goes online or offline, as the online state service
 * hears it; it listens to the service while it has listeners.
 */
public final class OnlineStateRegistry implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    private static final OnlineStateRegistry INSTANCE = new OnlineStateRegistry();

    private final CopyOnWriteArrayList<OnlineStateObservable.Listener> listeners = new CopyOnWriteArrayList<>();

    public static OnlineStateRegistry getInstance() {
        return INSTANCE;
    }

    private OnlineStateRegistry() {
    }

    public synchronized void register(OnlineStateObservable.Listener listener) {
        // A null or already added listener makes addIfAbsent fail, so only a genuinely new first
        // listener subscribes.
        if (listener != null && listeners.addIfAbsent(listener) && listeners.size() == 1) {
            OnlineStateBusinessService.getInstance().registerListener(this);
        }
    }

    public synchronized void unregister(OnlineStateObservable.Listener listener) {
        // Removing an unknown listener returns false, so the service subscription stays.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            OnlineStateBusinessService.getInstance().unregisterListener(this);
        }
    }

    /**
     * Start-off is reported as online, end-off as offline.
     */
    @Override
    public void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        notifyListeners(OnlineStateObservable.STATE_ONLINE);
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        notifyListeners(OnlineStateObservable.STATE_OFFLINE);
    }

    private void notifyListeners(int state) {
        // The copy-on-write list iterates a snapshot, so a listener may unregister during its
        // callback.
        for (OnlineStateObservable.Listener listener : listeners) {
            listener.onOnlineStateChanged(state);
        }
    }
}
