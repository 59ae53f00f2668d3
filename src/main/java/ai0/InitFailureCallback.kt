package ai0

import export.CalloutResultCallback
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge

/**
 * SDK 初始化结果回调的包装类。
 *
 * 用于封装 [CalloutResultCallback] 并在 SDK 初始化失败时调用。
 * 成功情况为无操作。
 *
 * @param bridge 状态桥接实例
 * @param callback 外呼结果回调
 */
class InitFailureCallback(
  val bridge: AIVoiceAgentKitBridge,
  val callback: CalloutResultCallback
) {

  /**
   * SDK 初始化失败处理。
   *
   * 打印日志、通过 Omega 上报错误事件、并回调外呼失败结果。
   *
   * @param code 错误码
   * @param sdkTraceID SDK 追踪 ID
   */
  fun onInitFailed(code: Int, sdkTraceID: String) {
    // This only logs, reports and returns a failure result; SDK state is left for the caller to
    // reset.
    AiLog.log(
      "${bridge.tag} callout rtcSdk.init onInitFailure ${sdkTraceID}, ${code}"
    )
    // The map is mutable because the provider and room fields are added after it is built.
    val eventData = mutableMapOf<String, Any>(
      "error_code" to code
    )
    eventData["provider"] = DefaultCredentials.defaultUserId
    eventData["room_id"] = DefaultCredentials.defaultToken
    Omega.trackEvent("tech_ava_callout_error", eventData)
    // A failure result with the init code and trace id is sent back, so the callout ends on the
    // caller's side.
    callback.onCallBack(bridge.getCalloutResult(false, sdkTraceID, code))
  }
}
