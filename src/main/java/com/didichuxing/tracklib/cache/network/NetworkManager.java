/*
 * A process-wide singleton: once initialize is given a context, it registers one default-network
 * callback and relays its onAvailable and onLost to every listener. Listeners sit in a
 * copy-on-write list, so the callback iterates a snapshot even while listeners are added or
 * cleared. release unregisters and empties the list, after which initialize may register again.
 */
package com.didichuxing.tracklib.cache.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the device has a network, told to its listeners as it changes (the system's default
 * network callback, from {@link #initialize} until {@link #release}).
 */
public final class NetworkManager implements INetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();

    private ConnectivityManager connectivity;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            for (NetworkStateListener listener : listeners) {
                listener.onAvailable();
            }
        }

        @Override
        public void onLost(Network network) {
            for (NetworkStateListener listener : listeners) {
                listener.onUnavailable();
            }
        }
    };

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        // A second initialize or a null context does nothing, so the callback is not registered
        // twice while connectivity is set.
        if (connectivity != null || context == null) {
            return;
        }
        // Using the application context keeps the singleton from holding an Activity.
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            connectivity.registerDefaultNetworkCallback(callback);
        }
    }

    public void addListener(NetworkStateListener listener) {
        // Null and already-present listeners are skipped, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void release() {
        if (connectivity != null) {
            try {
                connectivity.unregisterNetworkCallback(callback);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            connectivity = null;
        }
        listeners.clear();
    }
}
