/*
 * Mirrors connectivity events into shared NetworkMonitor fields: a link-property change stores the
 * VPN interface name and HTTP proxy, then calls refresh; a lost network clears both and passes
 * false to updateNetworkState. Each callback logs and swallows any throwable.
 */
package com.didiglobal.teemo

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import logging.Logger

class MonitorNetworkCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        try {
            Logger.debug("NetworkMonitor", "onAvailable network = $network")
        } catch (t: Throwable) {
            Logger.error("NetworkMonitor", "onAvailable error", t)
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        try {
            Logger.debug("NetworkMonitor", "onLinkPropertiesChanged linkProperties = $linkProperties")
            // Only VPN-style interfaces are kept; anything else (including no name) clears the value
            linkProperties.interfaceName.let { name ->
                NetworkMonitor.vpnInterface = if (name == "tun0" || name == "ppp0") name else ""
            }

            linkProperties.httpProxy?.let { proxy ->
                NetworkMonitor.proxy = "${proxy.host}:${proxy.port}"
            } ?: run {
                NetworkMonitor.proxy = ""
            }
            // Called only after both fields are written, so refresh sees the updated values.
            NetworkMonitor.refresh()
        } catch (t: Throwable) {
            Logger.error("NetworkMonitor", "onLinkPropertiesChanged error", t)
        }
    }

    override fun onLost(network: Network) {
        try {
            Logger.debug("NetworkMonitor", "onLost network = $network")
            NetworkMonitor.vpnInterface = ""
            NetworkMonitor.proxy = ""
            NetworkMonitor.updateNetworkState(false)
        } catch (t: Throwable) {
            Logger.error("NetworkMonitor", "onLost error", t)
        }
    }
}
