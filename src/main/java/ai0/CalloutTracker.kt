package ai0

import export.CalloutResultCallback
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge

/**
 * 外呼事件追踪器。
 *
 * 包装外呼结果回调和 Omega 埋点逻辑。每次外呼创建一个实例，
 * 在 `joinRoom` 回调中根据成功/失败调用对应的 Omega 事件和回调。
 *
 * @param bridge 状态桥接实例，用于构建回调结果
 * @param callback 外呼结果回调
 * @param sdkTraceId SDK 追踪 ID
 */
class CalloutTracker(
    val bridge: AIVoiceAgentKitBridge,
    val callback: CalloutResultCallback,
    val sdkTraceId: String
) {

    /**
     * 外呼失败处理。
     *
     * 打印日志、通过 Omega 上报错误事件、并回调外呼失败结果。
     *
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    fun onFailure(code: Int, errorMsg: String) {
        // This runs once per callout attempt, when joinRoom reports an error.
        AiLog.log(
            "${bridge.tag} callout rtcSdk.callout onFailure $code, $errorMsg"
        )
        val eventData = mutableMapOf<String, Any>(
            "error_code" to code
        )
        eventData["provider"] = DefaultCredentials.defaultUserId
        eventData["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_ava_callout_error", eventData)
        // The failure result carries the join error code, so callers can tell it apart from init
        // failures.
        callback.onCallBack(bridge.getCalloutResult(false, sdkTraceId, code))
    }

    /**
     * 外呼成功处理。
     *
     * 打印日志、通过 Omega 上报成功事件、回调外呼成功结果，
     * 并调用 [AppLifecycleMonitor.register]。
     */
    fun onSuccess() {
        AiLog.log(
            "${bridge.tag} callout rtcSdk.callout onSuccess"
        )
        val eventData = mutableMapOf<String, Any>()
        eventData["provider"] = DefaultCredentials.defaultUserId
        eventData["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_ava_callout_success", eventData)
        // Success is always reported with code 0.
        callback.onCallBack(bridge.getCalloutResult(true, sdkTraceId, 0))

        // The lifecycle monitor is registered only after a successful join. It throws if the
        // bridge has no appContext, and by then the success callback has already been sent.
        AppLifecycleMonitor.register(bridge.appContext!!)
    }
}
