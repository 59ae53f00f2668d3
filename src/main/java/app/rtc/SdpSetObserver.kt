/*
 * Reports the outcome of setting a local or remote description on an RtcSession, wrapping its
 * reporting in callback_start and callback_end timing marks. On success it sets wasPublishRetrying
 * for local or wasPlayRetrying for remote. Once both are set and the session is not retrying, it
 * records the remote_sdp_apply_end_ms stage.
 */
package app.rtc

import org.kefuwebrtc.SdpObserver
import org.kefuwebrtc.SessionDescription

class SdpSetObserver(
    val isLocal: Boolean,
    val peer: RtcSession,
    val traceEnabled: Boolean,
    val tag: String
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {}

    override fun onSetSuccess() {
        peer.reportTiming(traceEnabled, tag, "callback_start")
        try {
            if (isLocal) {
                peer.wasPublishRetrying = true
            } else {
                peer.wasPlayRetrying = true
            }
            if (!peer.isRetrying && peer.wasPlayRetrying && peer.wasPublishRetrying) {
                val timer = peer.connectStage.trace
                timer.recordStage(timer.clock(), "remote_sdp_apply_end_ms")
            }
            peer.reportSdpAnswer(isLocal, true, "none")
        } finally {
            peer.reportTiming(traceEnabled, tag, "callback_end")
        }
    }

    override fun onCreateFailure(error: String) = handleFailure()

    override fun onSetFailure(error: String) = handleFailure()

    fun handleFailure() {
        peer.reportTiming(traceEnabled, tag, "callback_start")
        try {
            peer.reportSdpAnswer(isLocal, false, "on_set_failure")
        } finally {
            peer.reportTiming(traceEnabled, tag, "callback_end")
        }
        // Called after callback_end, so the failure handling falls outside the timed span.
        peer.reportSdpFailure(isLocal)
    }
}
