/*
 * Turns each connection-type change from the WebRTC network monitor into a short label on the
 * session's connect trace.
 */
package app.rtc

import org.kefuwebrtc.NetworkMonitor

/** Records each network type the phone moves to while the call joins. */
internal class NetworkChangeObserver(private val session: RtcSession) : NetworkMonitor.NetworkObserver {
    override fun onConnectionTypeChanged(type: NetworkMonitor.ConnectionType) {
        CallTrace.recordNetworkType(session.connectStage.trace, label(type))
    }

    companion object {
        /**
         * Matches on the constant's ordinal position, so reordering the enum changes the labels.
         * Ordinals not listed here become "unknown".
         */
        fun label(type: NetworkMonitor.ConnectionType): String = when (type.ordinal) {
            1 -> "ethernet"
            2 -> "wifi"
            3, 4, 5, 6 -> "cellular"
            8 -> "vpn"
            9 -> "none"
            else -> "unknown"
        }
    }
}
