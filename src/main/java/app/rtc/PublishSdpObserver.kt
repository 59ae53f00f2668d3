/*
 * Handles the result of creating the publish connection's SDP offer. On success it records the
 * callback wait on the owning timer and reports a tech_kefurtc_sdp_create event marked as a
 * successful publish, with the room, retry and provider fields. It then applies the offer as the
 * local description through an SdpApplyObserver. On failure it sends the same event with
 * is_success 0 and fails the join with code 2000. The set callbacks do nothing here, because
 * setLocalDescription reports to the SdpApplyObserver instead.
 */
package app.rtc

import com.didichuxing.omega.sdk.Omega
import org.kefuwebrtc.SdpObserver
import org.kefuwebrtc.SessionDescription

class PublishSdpObserver(
    private val owner: CreateOfferTimer,
    private val call: RtcSession
) : SdpObserver {
    
    override fun onCreateSuccess(sdp: SessionDescription) {
        owner.recordCallbackWait()
        val tmapData = HashMap<String, Any>().apply {
            put("room_id", call.params?.roomId ?: "")
            put("has_connected_before", if (call.hasConnectedBefore) "1" else "0")
            put("is_retrying", if (call.isRetrying) "1" else "0")
            put("retry_count", call.retryCount.toString())
            put("type", "publish")
            put("is_success", "1")
            put("provider", call.params?.garyInfo?.provider ?: "")
        }
        Omega.trackEvent("tech_kefurtc_sdp_create", tmapData)

        // If a reconnect has already disposed of the publish connection and set it to null, the
        // offer is dropped without being applied.
        call.publishConnection?.let {
            val moreInfo = SdpApplyObserver(call, sdp, false)
            it.setLocalDescription(moreInfo, sdp)
        }
    }
    
    override fun onSetSuccess() {}
    
    override fun onCreateFailure(error: String) {
        val tmapData = HashMap<String, Any>().apply {
            put("room_id", call.params?.roomId ?: "")
            put("has_connected_before", if (call.hasConnectedBefore) "1" else "0")
            put("is_retrying", if (call.isRetrying) "1" else "0")
            put("retry_count", call.retryCount.toString())
            put("type", "publish")
            put("is_success", "0")
            put("provider", call.params?.garyInfo?.provider ?: "")
        }
        // 使用Omega上报：tech_kefurtc_sdp_create
        Omega.trackEvent("tech_kefurtc_sdp_create", tmapData)
        // The event is sent before failJoin runs, so it carries the session's retry fields as they
        // stood when creation failed.
        call.failJoin(2000, "publish_create_offer_failed", "SDP创建失败")
    }
    
    override fun onSetFailure(error: String) {}
}
