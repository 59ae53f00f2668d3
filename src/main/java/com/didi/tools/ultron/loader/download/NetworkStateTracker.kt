/*
 * Wraps the platform's default-network callbacks into State values for one listener. Each
 * capability change reports connected as the internet capability and metered as the absence of the
 * not-metered capability, so a network lacking NOT_METERED reports metered = true. Each register
 * call adds a separate system callback.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Tells its listener the default network's state (connected, metered) whenever it changes.
 */
class NetworkStateTracker(context: Context) {

    data class State(val connected: Boolean, val metered: Boolean)

    interface Listener<T> {
        fun onStateChanged(state: T?)
    }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun register(listener: Listener<State>) {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                listener.onStateChanged(
                    State(
                        connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                        metered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                    )
                )
            }

            // A lost network has no capabilities left to read, so it is reported as disconnected
            // and, by default, unmetered.
            override fun onLost(network: Network) {
                listener.onStateChanged(State(connected = false, metered = false))
            }
        })
    }
}
