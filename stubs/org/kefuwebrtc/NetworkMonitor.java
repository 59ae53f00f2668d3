/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): the network monitor. startMonitoring(context) reads the connection type from the
 * system's ConnectivityManager; the platform's network change (a run's input, onNetworkChanged) sets the
 * type and tells the observers.
 */
package org.kefuwebrtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

public final class NetworkMonitor {

    /** The engine build's connection types, in its order. */
    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G, CONNECTION_2G,
        CONNECTION_UNKNOWN_CELLULAR, CONNECTION_BLUETOOTH, CONNECTION_VPN, CONNECTION_NONE
    }

    public interface NetworkObserver {
        void onConnectionTypeChanged(ConnectionType type);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public final List<NetworkObserver> networkObservers = new ArrayList<>();
    public ConnectionType currentConnectionType = ConnectionType.CONNECTION_UNKNOWN;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /** Starts monitoring: the current type comes from the system. */
    public void startMonitoring(Context context) {
        currentConnectionType = typeOf(context);
    }

    public void removeObserver(NetworkObserver observer) {
        synchronized (networkObservers) {
            networkObservers.remove(observer);
        }
    }

    /** The platform's network change: the type becomes the given one and the observers hear it. */
    public void onNetworkChanged(ConnectionType type) {
        currentConnectionType = type;
        List<NetworkObserver> observers;
        synchronized (networkObservers) {
            observers = new ArrayList<>(networkObservers);
        }
        for (NetworkObserver observer : observers) {
            observer.onConnectionTypeChanged(type);
        }
    }

    private static ConnectionType typeOf(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        if (caps == null) {
            return ConnectionType.CONNECTION_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return ConnectionType.CONNECTION_VPN;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectionType.CONNECTION_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return ConnectionType.CONNECTION_ETHERNET;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
        }
        return ConnectionType.CONNECTION_UNKNOWN;
    }
}
