package com.didiglobal.teemo

import logging.Logger

/**
 * The weak-network detector's view of the phone's network, as the system's callbacks tell it
 * (MonitorNetworkCallback: VPN interface, proxy, network lost; SignalStrengthListener: signal
 * level). The detector's core that reads it (Teemo, TeemoManager, Detector) is not in the tree;
 * written from these callers, with only the members they use.
 */
object NetworkMonitor {

    @Volatile
    var vpnInterface: String = ""

    @Volatile
    var proxy: String = ""

    @Volatile
    var signalLevel: Int = 0

    /** False once the system says the network is lost. */
    @Volatile
    var connected: Boolean = true
        private set

    /** Logs the network as it stands now (VPN interface, proxy, connection). */
    fun refresh() {
        Logger.info("NetworkMonitor", "network connected=$connected vpn=$vpnInterface proxy=$proxy")
    }

    fun updateNetworkState(connected: Boolean) {
        this.connected = connected
        refresh()
    }
}
