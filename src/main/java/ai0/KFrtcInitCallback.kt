/*
 * Receives the KFRTC instance-creation result. A failure is mapped to a numeric reason and
 * reported with the room id. Success stores the room id as the bridge's trace id and starts the
 * call-out through the bridge's RTC SDK.
 */
package ai0

import com.didiglobal.kfrtc.InitCallback
import com.didiglobal.kfrtc.WebRtcParams

class KFrtcInitCallback (
    private val owner: KFrtcSdkImpl,
    private val callOutHandler: InitFailureCallback,
    private val params: WebRtcParams
) : InitCallback {
    override fun onError(code: Int, errorMessage: String) {
        AiLog.log("${owner.TAG} createInstance.onError: $code, $errorMessage")
        // Map the SDK error code to a failure reason
        callOutHandler.onInitFailed(
            when (code) {
                // Any code not listed falls back to reason 1; for example, 1004 is reported as
                // reason 3.
                2000, 2001 -> 1
                1004 -> 3
                1003 -> 8
                1001 -> 9
                else -> 1
            },
            params.roomId
        )
    }

    override fun onSuccess() {
        AiLog.e("${owner.TAG} createInstance.onSuccess")
        callOutHandler.apply {
            val traceId = params.roomId
            AiLog.log("${bridge.tag} callout rtcSdk.init onInitSuccess $traceId")
            bridge.sdkTraceID = traceId
            bridge.rtcSdk?.callOut(
                CalloutTracker(
                    bridge, 
                    callback, 
                    traceId
                )
            )
        }
    }
}
