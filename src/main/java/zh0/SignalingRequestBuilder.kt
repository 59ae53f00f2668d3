package zh0

import com.didiglobal.kfrtc.RtcSignalingRequest
import com.didiglobal.kfrtc.WebRtcParams

/**
 * 信令请求构造器：负责组装发往 eventHandler 的 HTTP 请求。
 *
 * - 根据 businessInfo.tenantId 选择对应租户的 eventHandler URL
 * - 首次 init_media 只传 participantId/roomId/identity/scenario/SDP/requestId/protocol/eventType，不传 pullId/pushId
 * - 重连 re_connect_media 额外传 pullId/pushId
 */
internal object SignalingRequestBuilder {

    val hostEndpoints = mapOf(
        "didi" to "https://help.rtc-main.example/hermes-web/api/v1/room/eventHandler",
        "bwh" to "https://help.rtc-partner.example/hermes-web/api/v1/room/eventHandler"
    )

    /**
     * @param params WebRtcParams
     * @param requestId 请求 ID
     * @param publishOfferSdp 推流 Offer sdp
     * @param playOfferSdp 拉流 Offer sdp
     * @param isReconnect 是否重连（true 时使用 re_connect_media，否则 init_media）
     * @param pullId 仅重连时使用
     * @param pushId 仅重连时使用
     */
    fun buildSignalingRequest(
        params: WebRtcParams?,
        requestId: String,
        publishOfferSdp: String,
        playOfferSdp: String,
        isReconnect: Boolean,
        pullId: String?,
        pushId: String?
    ): RtcSignalingRequest {
        val businessInfo = params?.businessInfo
        // A null, empty or whitespace-only tenantId falls back to "didi". The trimmed value, with
        // its case kept, is also sent as the x-flow-tenant-id header.
        val tenantId = businessInfo?.tenantId?.trim()?.takeIf { it.isNotEmpty() } ?: "didi"
        // The lookup is case-insensitive, and an unknown tenant gets the didi URL. For example, "
        // BWH " becomes "BWH", which selects the bwh URL and sends the header "BWH".
        val eventHandlerUrl = hostEndpoints[tenantId.lowercase()] ?: hostEndpoints["didi"]!!
        val eventType = if (isReconnect) "re_connect_media" else "init_media"

        val bodyParams = HashMap<String, String>()
        bodyParams["pullSDPOffer"] = playOfferSdp
        bodyParams["pushSDPOffer"] = publishOfferSdp
        bodyParams["protocol"] = "WebRTC"
        // Missing business fields are sent as empty strings, so every key is always present in the
        // body.
        bodyParams["participantId"] = businessInfo?.participantId ?: ""
        bodyParams["roomId"] = params?.roomId ?: ""
        bodyParams["identity"] = businessInfo?.identity ?: ""
        bodyParams["scenario"] = businessInfo?.scenario ?: ""
        bodyParams["request_id"] = requestId
        // 仅重连时传 pullId/pushId
        if (isReconnect) {
            // On reconnect, both keys are always sent; a null id becomes "".
            bodyParams["pullId"] = pullId.orEmpty()
            bodyParams["pushId"] = pushId.orEmpty()
        }
        bodyParams["eventType"] = eventType

        // A missing token sends an empty jticket header rather than omitting it.
        val jticket = businessInfo?.token ?: ""
        val headers = mapOf(
            "Content-Type" to "application/json",
            "jticket" to jticket,
            "x-flow-tenant-id" to tenantId
        )

        return RtcSignalingRequest(
            requestId = requestId,
            url = eventHandlerUrl,
            method = "POST",
            headers = headers,
            bodyParams = bodyParams
        )
    }
}
