/*
 * The factory is read afresh on each call, so a call made before it is ready yields null while a
 * later call can succeed; every connection gets the same configuration and observer.
 */
package didi.audio.kit

import app.rtc.RtcSession
import org.kefuwebrtc.PeerConnection
import org.kefuwebrtc.PeerConnectionFactory

/** 用会话的 factory 创建 PeerConnection；factory 尚未就绪时返回 null。 */
class PeerConnectionCreator(
    private val client: RtcSession,
    private val configuration: PeerConnection.RTCConfiguration,
    private val observer: PeerConnection.Observer,
) : () -> PeerConnection? {
    override fun invoke(): PeerConnection? {
        val factory: PeerConnectionFactory? = client.peerConnectionFactory
        return factory?.createPeerConnection(configuration, observer)
    }
}
