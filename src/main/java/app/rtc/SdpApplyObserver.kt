package app.rtc

import org.kefuwebrtc.SdpObserver
import org.kefuwebrtc.SessionDescription

/**
 * Applies a connection's own offer: once set, the offer is the stream's SDP that the signaling
 * carries, and the signaling goes out when both streams have theirs.
 */
class SdpApplyObserver(
    private val session: RtcSession,
    private val sdp: SessionDescription,
    private val isPlay: Boolean,
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {}

    override fun onSetSuccess() {
        if (session.destroyed) return
        if (isPlay) session.playId = sdp.description else session.publishId = sdp.description
        session.sendSignalingRequest()
    }

    override fun onCreateFailure(error: String) {}

    override fun onSetFailure(error: String) {
        session.failJoin(2000, if (isPlay) "play_set_local_sdp_failed" else "publish_set_local_sdp_failed", "SDP设置失败")
    }
}
