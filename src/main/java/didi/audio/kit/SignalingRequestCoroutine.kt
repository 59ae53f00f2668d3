/*
 * The signaling body is posted with the business token and a tenant id. On success, the session
 * records the response end time, the HTTP timings, the request id and the room info. Any throwable
 * on the way is mapped to a reason string, logged and reported as signaling_http_failed, unless
 * the session is already destroyed.
 */
package didi.audio.kit

import app.rtc.RtcSession
import app.rtc.SessionIdHolder
import app.rtc.TimingReporter
import com.didiglobal.kfrtc.RtcSignalingRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/** 发送信令 HTTP 请求并保存响应；任何一步出错都按异常类型上报失败。 */
internal suspend fun RtcSession.sendSignalingRequest(request: RtcSignalingRequest) {
    // A missing params, business info or token sends an empty token rather than failing.
    val token = params?.businessInfo?.token.orEmpty()
    val tenantId = request.headers["x-flow-tenant-id"] ?: "didi"
    runCatching {
        val response = TimingReporter().postSignaling(request.url, token, tenantId, request.body)
        val stage = metrics.connectStage
        stage.recordStage(stage.clock(), "signaling_response_end_ms")
        val timings = metrics.connectStage
        // httpTimings is assigned while holding timings.lock, so code synchronized on that lock
        // sees the assignment ordered with its own access.
        synchronized(timings.lock) {
            timings.httpTimings = JSONObject(response.timingDetail.toString())
        }
        sdpRequestId = request.requestId
        SessionIdHolder.currentRequestId = request.requestId.orEmpty()
        // Parsing a second time gives sdpDetail its own JSONObject, separate from httpTimings.
        sdpDetail = JSONObject(response.timingDetail.toString())
        storeRoomInfo(request.requestId, response.roomInfo)
    }.onFailure { error ->
        val requestId = request.requestId
        // Once the session is destroyed, failures are neither logged nor reported.
        if (destroyed) return@onFailure
        // Order matters: socket timeout, DNS and connect errors are IOException subclasses, so
        // they must come before IOException, e.g. a timeout gives socket_timeout and not
        // network_io_error.
        val reason = when (error) {
            is CancellationException -> "coroutine_cancelled"
            is SocketTimeoutException -> "socket_timeout"
            is UnknownHostException -> "dns_failed"
            is ConnectException -> "connect_failed"
            is IOException -> "network_io_error"
            is JSONException -> "json_parse_error"
            is NullPointerException -> "npe_bug"
            else -> "unknown_exception"
        }
        updateStatusLog("exception", null, reason)
        reportFailure(requestId, "signaling_http_failed", reason, "HTTP请求失败: $reason", true)
    }
}
