package com.didichuxing.tracklib.cache.network;

/**
 * Follows whether the device has a network.
 */
public interface INetworkManager {

    interface NetworkStateListener {
        void onAvailable();

        void onUnavailable();
    }
}
