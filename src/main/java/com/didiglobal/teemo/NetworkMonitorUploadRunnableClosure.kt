/*
 * Builds a Teemo.Info snapshot from NetworkMonitor's fields plus a freshly read network type and
 * carrier, logs it and passes it to NetworkMonitor.callback. As a () -> Unit it can run wherever a
 * plain function is expected, and any throwable is logged instead of rethrown.
 */
package com.didiglobal.teemo

import android.content.Context
import logging.Logger

internal class NetworkMonitorUploadRunnableClosure constructor(private val context: Context) : () -> Unit {

    override fun invoke() {
        try {
            val networkType = NetworkMonitor.getNetworkType(context)
            val carrier = NetworkMonitor.getCarrier(context)
            val teemoInfo = Teemo.Info().apply {
                connectionType = NetworkMonitor.connectionType
                this.networkType = networkType
                gsmStrength = NetworkMonitor.gsmStrength
                this.carrier = carrier
                vpnInterface = NetworkMonitor.vpnInterface
                proxy = NetworkMonitor.proxy
                signalLevel = NetworkMonitor.signalLevel
            }

            // Cached only after both reads succeed, so a failed read keeps the old values.
            NetworkMonitor.networkType = networkType
            NetworkMonitor.carrier = carrier

            Logger.info("NetworkMonitor", "callback $teemoInfo")
            NetworkMonitor.callback(teemoInfo)

        } catch (t: Throwable) {
            Logger.error("NetworkMonitor", "upload error", t)
        }
    }
}
