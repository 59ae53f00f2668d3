/*
 * Receives the result of a signaling exchange. Failures go straight to the session's error
 * handler. A success is accepted only when the session is not destroyed and its request id matches
 * the pending one. In that case it clears the pending id, records the response stage, stores the
 * id, builds a JSON payload and hands it to handleSignalingResponse.
 */
package app.rtc

import com.didiglobal.kfrtc.RtcSignalingCallback
import com.didiglobal.kfrtc.RtcSignalingError
import com.didiglobal.kfrtc.RtcSignalingResponse
import org.json.JSONObject
import zh0.SignalingRequestBuilder

// 信令交换结果回调。
internal class SignalingCallback(
    private val client: RtcSession,
) : RtcSignalingCallback {
    override fun onFailure(error: RtcSignalingError) {
        client.handleSignalingError(error)
    }

    override fun onSuccess(response: RtcSignalingResponse) {
        if (client.destroyed) return
        // Stale responses are dropped here, and so are repeats, because the pending id is cleared
        // after the first match. A null id passes only while nothing is pending.
        if (response.requestId != client.pendingRequestId) return
        client.pendingRequestId = null
        client.connectStage.trace.recordStage(client.connectStage.trace.clock().toLong(), key = "signaling_response_end_ms")
        client.sdpRequestId = response.requestId
        // A null request id is stored globally as an empty string.
        SessionIdHolder.sessionId = response.requestId ?: ""
        // The previous SDP detail is reset before the new response is processed.
        client.sdpDetail = null
        SignalingRequestBuilder.hostEndpoints
        // 优先解析 raw_response；没有或解析失败时拼成统一的 json 形状，交给上层处理。
        val json = response.rawResponse?.let { raw -> runCatching { JSONObject(raw) }.getOrNull() }
            ?: JSONObject().apply {
                put("errno", 0)
                put("errmsg", "success")
                put(
                    "data",
                    JSONObject().apply {
                        put("pushSDPAnswer", response.pushSDPAnswer)
                        put("pullSDPAnswer", response.pullSDPAnswer)
                        put("pushId", response.pushId)
                        put("pullId", response.pullId)
                    },
                )
            }
        // The raw request id is passed on, which may be null, rather than the empty-string form
        // stored above.
        client.handleSignalingResponse(response.requestId, json)
    }
}
