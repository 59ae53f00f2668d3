/*
 * Acts as a PeerConnection.Observer that forwards ICE connection state changes to the RtcSession
 * with the "play" label and logs signaling state changes under the room id. Every other callback
 * has an empty body, so the streams, tracks, candidates and data channels it receives are ignored.
 */
package app.rtc

import kotlin.jvm.internal.Ref
import org.kefuwebrtc.DataChannel
import org.kefuwebrtc.IceCandidate
import org.kefuwebrtc.MediaStream
import org.kefuwebrtc.PeerConnection
import org.kefuwebrtc.RtpReceiver

class PeerConnectionObserver(
    val room: RtcSession,
    val peerConnection: Ref.ObjectRef<PeerConnection?>
) : PeerConnection.Observer {

    override fun onAddStream(stream: MediaStream) {
    }

    override fun onAddTrack(receiver: RtpReceiver, streams: Array<out MediaStream>) {
    }


    override fun onIceCandidate(candidate: IceCandidate) {
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {

    }

    override fun onDataChannel(channel: DataChannel) {
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
      // The fixed "play" label lets the session tell this connection's ICE events apart.
      room.onIceStateChange("play",state)
    }



    override fun onIceConnectionReceivingChange(receiving: Boolean) {
    }

    override fun onSignalingChange(state: PeerConnection.SignalingState) {
        // params may be null, in which case the log line starts with "null".
        AudioLog.log("${room.params?.roomId}PlayICE信令状态变化: ${state}")
    }


    override fun onRemoveStream(stream: MediaStream) {

    }

    override fun onRenegotiationNeeded() {

    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {

    }

}
