package ai0

import com.didiglobal.kfrtc.RtcSignalingCallback
import com.didiglobal.kfrtc.RtcSignalingError
import com.didiglobal.kfrtc.RtcSignalingResponse

/**
 * Hands the page's answer to a delegated signaling request (h5_delegated) back to the KFRTC SDK:
 * the raw response on success, the error type and message on failure.
 */
class SignalingCallbackAdapter(
    private val kfrtcSdk: KFrtcSdkImpl,
    private val callback: RtcSignalingCallback
) {
    fun onSuccess(requestId: String, rawResponse: String) {
        AiLog.log("${kfrtcSdk.TAG} signaling response requestId=$requestId")
        callback.onSuccess(RtcSignalingResponse(requestId, rawResponse))
    }

    fun onFailure(requestId: String, errorType: String, errorMessage: String) {
        AiLog.log("${kfrtcSdk.TAG} signaling failure requestId=$requestId $errorType $errorMessage")
        callback.onFailure(RtcSignalingError(requestId, errorType, errorMessage))
    }
}
