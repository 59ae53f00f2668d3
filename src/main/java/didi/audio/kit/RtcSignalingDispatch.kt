/*
 * Runs the delegate's handler once and passes it a SignalingCallback wrapped around the session so
 * it can answer; any throwable becomes a signaling error for this request instead of escaping.
 */
package didi.audio.kit

import app.rtc.RtcSession
import app.rtc.SignalingCallback
import com.didiglobal.kfrtc.RtcSignalingDelegate
import com.didiglobal.kfrtc.RtcSignalingError
import com.didiglobal.kfrtc.RtcSignalingRequest

/** 把信令请求交给外部 delegate 处理；delegate 抛异常时回报 delegate_exception 错误。 */
class RtcSignalingDispatch(
    val delegate: RtcSignalingDelegate,
    val request: RtcSignalingRequest,
    val callback: RtcSession,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            delegate.onRtcSignalingRequest(request, SignalingCallback(callback))
        }.onFailure { error ->
            val message = error.message ?: error.javaClass.simpleName
            callback.handleSignalingError(
                RtcSignalingError(request.requestId, "delegate_exception", message),
            )
        }
    }
}
