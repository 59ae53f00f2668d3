/*
 * Observes the publish-side peer connection. Only signaling-state changes, which are logged with
 * the room id, and ICE connection changes, which are forwarded to the session, get handled.
 */
package app.rtc

import kotlin.jvm.internal.Ref
import org.kefuwebrtc.DataChannel
import org.kefuwebrtc.IceCandidate
import org.kefuwebrtc.MediaStream
import org.kefuwebrtc.PeerConnection
import org.kefuwebrtc.RtpReceiver

internal class PeerObserver(
    private val client: RtcSession,
    private val peerRef: Ref.ObjectRef<PeerConnection?>,
) : PeerConnection.Observer {
    override fun onSignalingChange(state: PeerConnection.SignalingState) {
        AudioLog.log("${client.params?.roomId}Publish信令状态变化: $state")
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
        // The "publish" tag tells the session which connection this ICE state belongs to.
        client.onIceStateChange("publish", state)
    }

    /**
     * This and the remaining callbacks are empty, so candidates, streams, tracks and data channels
     * reported here are not acted on.
     */
    override fun onIceConnectionReceivingChange(receiving: Boolean) {}
    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {}

    override fun onIceCandidate(candidate: IceCandidate) {}

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {}

    override fun onAddStream(stream: MediaStream) {}

    override fun onRemoveStream(stream: MediaStream) {}

    override fun onDataChannel(channel: DataChannel) {}

    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(receiver: RtpReceiver, streams: Array<out MediaStream>) {}
}
