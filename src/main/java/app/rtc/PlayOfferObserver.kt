/*
 * Receives the result of creating the play-side SDP offer. Both outcomes send a
 * tech_kefurtc_sdp_create event tagged with room, retry and provider details that differ only in
 * is_success. On success it records the callback wait on the timer and applies the offer as the
 * play connection's local description; on failure it ends the join with code 2000.
 */
package app.rtc

import com.didichuxing.omega.sdk.Omega
import org.kefuwebrtc.SdpObserver
import org.kefuwebrtc.SessionDescription

class PlayOfferObserver(
    val listener: CreateOfferTimer,
    val session: RtcSession
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription) {
        listener.recordCallbackWait()
        val event = HashMap<String, Any>()
        event["room_id"] = session.params?.roomId ?: ""
        event["has_connected_before"] = if (session.hasConnectedBefore) "1" else "0"
        event["is_retrying"] = if (session.isRetrying) "1" else "0"
        event["retry_count"] = session.retryCount.toString()
        event["type"] = "play"
        event["is_success"] = "1"
        event["provider"] = session.params?.garyInfo?.provider ?: ""
        Omega.trackEvent("tech_kefurtc_sdp_create", event)
        // If playConnection is null, nothing is applied; otherwise the outcome of
        // setLocalDescription goes to an SdpApplyObserver holding this sdp.
        session.playConnection?.setLocalDescription(SdpApplyObserver(session, sdp, true), sdp)
    }

    override fun onSetSuccess() {}

    override fun onCreateFailure(error: String) {
        val event = HashMap<String, Any>()
        event["room_id"] = session.params?.roomId ?: ""
        event["has_connected_before"] = if (session.hasConnectedBefore) "1" else "0"
        event["is_retrying"] = if (session.isRetrying) "1" else "0"
        event["retry_count"] = session.retryCount.toString()
        event["type"] = "play"
        event["is_success"] = "0"
        event["provider"] = session.params?.garyInfo?.provider ?: ""
        Omega.trackEvent("tech_kefurtc_sdp_create", event)
        session.failJoin(2000, "play_create_offer_failed", "SDP创建失败")
    }

    override fun onSetFailure(error: String) {}
}
