/*
 * Forwards each signaling request from the KFRTC SDK to the bridge given at construction. When no
 * bridge was given, it fails the request with a cancelled error so the SDK still gets an answer.
 */
package ai0

import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge
import com.didiglobal.kfrtc.RtcSignalingCallback
import com.didiglobal.kfrtc.RtcSignalingDelegate
import com.didiglobal.kfrtc.RtcSignalingError
import com.didiglobal.kfrtc.RtcSignalingRequest

/**
 * 把 KFRTC SDK 在 createInstance 时注册的 RtcSignalingDelegate 回调，
 * 转发给 [AIVoiceAgentKitBridge] 处理。
 */
class SignalingDelegateAdapter(
    private val kfrtcSdk: KFrtcSdkImpl,
    private val bridge: AIVoiceAgentKitBridge?
) : RtcSignalingDelegate {
    override fun onRtcSignalingRequest(
        request: RtcSignalingRequest,
        callback: RtcSignalingCallback
    ) {
        AiLog.log("KFrtcSdkImpl onRtcSignalingRequest requestId=${request.requestId}")
        // The bridge is captured once at construction, so KFrtcSdkImpl.reset clearing its own
        // field leaves this reference unchanged.
        val target = bridge
        if (target == null) {
            AiLog.log("KFrtcSdkImpl onRtcSignalingRequest 无代发处理器，回传 cancelled")
            callback.onFailure(
                RtcSignalingError(
                    request.requestId,
                    "cancelled",
                    "no signaling delegate handler"
                )
            )
            return
        }
        // Null headers and body become empty maps, so the bridge never receives null maps. The SDK
        // callback is wrapped together with the owning SDK instance.
        target.onRtcSignalingRequest(
            requestId = request.requestId,
            url = request.url,
            method = request.method,
            headers = request.headers ?: emptyMap(),
            body = request.body ?: emptyMap(),
            callback = SignalingCallbackAdapter(kfrtcSdk, callback)
        )
    }
}
