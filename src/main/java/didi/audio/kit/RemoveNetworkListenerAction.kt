/*
 * Zero-argument function object that, when invoked, unregisters a network observer from its
 * NetworkMonitor, cancels the session's connect-stage trace and returns Unit.
 */
package didi.audio.kit

import app.rtc.RtcSession
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.kefuwebrtc.NetworkMonitor

class RemoveNetworkListenerAction(
    val monitor: NetworkMonitor,
    val listener: NetworkMonitor.NetworkObserver,
    val peerManager: RtcSession,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        monitor.removeObserver(listener)
        peerManager.connectStage.trace.cancel()
        return Unit
    }
}
