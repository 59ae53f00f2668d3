package app.rtc

import android.content.Context
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.kfrtc.InitCallback
import com.didiglobal.kfrtc.WebRtcParams

/**
 * The host's hooks for the native library: its loader (given the library's name, true when loaded).
 */
class UltronParams(val loaderCallback: ((String) -> Boolean)?)

/**
 * The SDK's shared call state (the running session and its params) and the create and join reports
 * made from a call's trace.
 */
internal object RtcAnalytics {
    @Volatile
    var session: RtcSession? = null
    lateinit var params: WebRtcParams
    var ultronParams: UltronParams? = null
    @Volatile
    var recordingRequested = false
    /** The mark the kit's interruption handling sets (MarkInterruptedCoroutine) and clears (ResetInterruptCoroutine). */
    @Volatile
    var audioMuted = false
    fun initAnalytics(context: Context, params: WebRtcParams, trace: CallTrace) {
        this.params = params
    }

    /**
     * Ends the create-instance stage with its result; only the first result counts, and only then is
     * the trace reported (true).
     */
    fun tryFinish(guard: CreateInstanceGuard, result: String, failReason: String, missingReason: String?, code: Int?): Boolean {
        if (!guard.setResultOnce(result, missingReason ?: failReason)) return false
        val trace = guard.trace
        trace.putExtra("fail_reason", failReason)
        code?.let { trace.putExtra("error_code", it) }
        Omega.trackEvent("tech_kefurtc_create_instance_trace", trace.toAnalyticsMap(result, false, false, 1))
        return true
    }

    /** An init step threw: the create fails with 1003 (once). */
    fun reportInitError(guard: CreateInstanceGuard, callback: InitCallback, params: WebRtcParams, throwable: Throwable) {
        if (!tryFinish(guard, "fail", "init_exception", "init_exception", 1003)) return
        val message = "初始化异常: ${throwable.message ?: throwable.javaClass.simpleName}"
        Omega.trackEvent(
            "tech_kefurtc_create_instance",
            hashMapOf<String, Any?>(
                "room_id" to params.roomId,
                "provider" to (params.garyInfo?.provider ?: ""),
                "error_code" to 1003,
                "error_msg" to message
            )
        )
        callback.onError(1003, message)
    }

    fun reportError(guard: CreateInstanceGuard, stage: String, code: Int, hasConnectedBefore: Boolean, isRetrying: Boolean, retryCount: Int) {
        val trace = guard.trace
        val attrs = trace.toAnalyticsMap("fail", hasConnectedBefore, isRetrying, retryCount)
        attrs["fail_stage"] = stage
        attrs["error_code"] = code
        Omega.trackEvent("tech_kefurtc_join_trace", attrs)
    }

    fun reportJoinSuccess(guard: CreateInstanceGuard, retryCount: Int) {
        val trace = guard.trace
        trace.connected = true
        Omega.trackEvent("tech_kefurtc_join_trace", trace.toAnalyticsMap("success", false, false, retryCount))
    }

    fun reportJoinCallbackTiming(timing: HashMap<Any, Any>) {
        val attrs = HashMap<String, Any?>()
        for ((key, value) in timing) attrs[key.toString()] = value
        Omega.trackEvent("tech_kefurtc_join_callback_timing", attrs)
    }
}
