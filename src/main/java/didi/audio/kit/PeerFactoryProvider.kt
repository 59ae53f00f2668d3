package didi.audio.kit

import app.rtc.PeerObserver
import app.rtc.RtcSession
import org.kefuwebrtc.PeerConnection

/**
 * Creates a peer connection on demand from the session's factory, using the stored configuration
 * and observer.
 */
internal class PeerFactoryProvider(
        private val session: RtcSession,
        private val rtcConfig: PeerConnection.RTCConfiguration,
        private val observer: PeerObserver,
) : () -> org.kefuwebrtc.PeerConnection? {
    /**
     * Yields null when the session has no factory, rather than throwing.
     */
    override fun invoke(): org.kefuwebrtc.PeerConnection? =
        session.peerConnectionFactory?.createPeerConnection(rtcConfig, observer)
}
