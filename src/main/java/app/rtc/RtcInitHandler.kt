/*
 * Handles successful WebRTC initialization. It records the init-end stage, then asks
 * RtcAnalytics.tryFinish to close the connect stage as a success. Only when that returns true does
 * it track the create-instance event with error code 0 and call the caller's onSuccess.
 */
package app.rtc

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.kfrtc.InitCallback
import com.didiglobal.kfrtc.WebRtcParams

class RtcInitHandler(
    val connectStage: CreateInstanceGuard,
    val params: WebRtcParams,
    val callback: InitCallback,
) {
    fun onInitialized(client: RtcSession) {
        val trace = connectStage.trace
        trace.recordStage(trace.clock().toLong(), key = "webrtc_init_end_ms")
        val initSucceeded = RtcAnalytics.tryFinish(
            connectStage,
            "success",
            "none",
            null,
            null,
        )
        // When tryFinish returns false, neither the event nor the success callback fires.
        if (!initSucceeded) return
        Omega.trackEvent(
            "tech_kefurtc_create_instance",
            hashMapOf<String, Any?>(
                "room_id" to params.roomId,
                "provider" to (params.garyInfo?.provider ?: ""),
                "error_code" to 0
            )
        )
        callback.onSuccess()
    }
}
