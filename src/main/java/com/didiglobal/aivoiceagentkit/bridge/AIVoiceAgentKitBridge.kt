package com.didiglobal.aivoiceagentkit.bridge

import ai0.AiLog
import ai0.AppLifecycleMonitor
import ai0.CallListener
import ai0.DefaultCredentials
import ai0.DrtcSdkImpl
import ai0.InitFailureCallback
import ai0.KFrtcSdkImpl
import ai0.RoomConfig
import ai0.RtcSdk
import ai0.SdkFactory
import ai0.SignalingCallbackAdapter
import android.app.Application
import app.export.ExportMethod
import callback.JsCallback
import com.didi.onehybrid.AbstractHybridModule
import com.didi.onehybrid.container.HybridableContainer
import export.CalloutResultCallback
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The voice agent kit's module for pages (AIVoiceAgentKit.init exports it as
 * "AIVoiceAgentKitJSBridgeModule"): a page calls out to the voice agent over the RTC provider its
 * arguments name (SdkFactory), switches the microphone and speaker, hangs up, and listens to the
 * call's state, which this bridge keeps from the provider's call events. In the h5_delegated mode
 * the page sends the KFRTC SDK's signaling and answers it here.
 */
class AIVoiceAgentKitBridge(container: HybridableContainer) : AbstractHybridModule(container), CallListener {

    companion object {
        /** The bridges with a call, by id, so that the kit's destroy can end them all (BridgeHangup). */
        @JvmField
        val activeBridgeRefs = ConcurrentHashMap<Int, WeakReference<AIVoiceAgentKitBridge>>()

        private val ids = AtomicInteger()
    }

    private val id = ids.incrementAndGet()

    val tag = "AIVoiceAgentKitBridge#$id"

    var sdkTraceID = ""

    var rtcSdk: RtcSdk? = null

    var appContext: Application? = null

    /** calling, connected, reconnecting, disconnected or failed; idle before a callout. */
    var callState = "idle"
        private set

    private var listener: JsCallback? = null

    private val pendingSignaling = ConcurrentHashMap<String, SignalingCallbackAdapter>()

    /**
     * Calls out: args name the provider ("drtc" or another, KFRTC) and its config. The callback gets
     * the callout result once the provider has joined or failed; a second call while the provider's
     * SDK is in use fails at once.
     */
    @ExportMethod("callout")
    fun callout(args: JSONObject, callback: JsCallback?) {
        val result = CalloutResultCallback { calloutResult ->
            if (!calloutResult.optBoolean("success")) {
                release("failed", "callout_failed")
            }
            callback?.onCallBack(calloutResult)
        }
        val provider = SdkFactory.parseProvider(args)
        if (rtcSdk != null || SdkFactory.isSdkInUse(provider)) {
            AiLog.log("$tag callout refused: $provider in use")
            callback?.onCallBack(getCalloutResult(false, "", 1))
            return
        }
        val config = SdkFactory.createConfig(args, provider)
        val application = hybridContainer.activity.application
        appContext = application
        DefaultCredentials.defaultUserId = provider
        DefaultCredentials.defaultToken = (config as? RoomConfig)?.roomId ?: ""
        val sdk = if (provider == "drtc") DrtcSdkImpl() else KFrtcSdkImpl()
        sdk.setBridge(this)
        rtcSdk = sdk
        activeBridgeRefs[id] = WeakReference(this)
        updateState("calling")
        AiLog.log("$tag callout $provider")
        sdk.initialize(application, config, this, InitFailureCallback(this, result))
    }

    /** Hangs up the call (the page's end button). */
    @ExportMethod("hangup")
    fun hangup(args: JSONObject, callback: JsCallback?) {
        hangupAndRelease(args.optString("reason", "h5_hangup"))
        callback?.onCallBack(JSONObject().put("state", callState))
    }

    @ExportMethod("setMicMuted")
    fun setMicMuted(args: JSONObject, callback: JsCallback?) {
        rtcSdk?.muteAudio(args.optBoolean("muted"))
        callback?.onCallBack(JSONObject().put("success", rtcSdk != null))
    }

    @ExportMethod("setSpeakerEnabled")
    fun setSpeakerEnabled(args: JSONObject, callback: JsCallback?) {
        rtcSdk?.enableSpeaker(args.optBoolean("enabled"))
        callback?.onCallBack(JSONObject().put("success", rtcSdk != null))
    }

    /** The agent's session id, which the DRTC provider sends as DTMF digits. */
    @ExportMethod("setSessionId")
    fun setSessionId(args: JSONObject, callback: JsCallback?) {
        rtcSdk?.setSessionId(args.optString("sessionId"))
        callback?.onCallBack(JSONObject().put("success", rtcSdk != null))
    }

    /**
     * The page listens to the call: the callback gets the state now and each event after
     * ({"event":"state"}, "networkWeak", "remoteJoin", "signaling" requests).
     */
    @ExportMethod("listenCallState")
    fun listenCallState(args: JSONObject, callback: JsCallback?) {
        listener = callback
        callback?.onCallBack(JSONObject().put("event", "state").put("state", callState))
    }

    /** The page's answer to a signaling request it was given (h5_delegated). */
    @ExportMethod("rtcSignalingResponse")
    fun rtcSignalingResponse(args: JSONObject, callback: JsCallback?) {
        val requestId = args.optString("requestId")
        val pending = pendingSignaling.remove(requestId)
        if (pending != null) {
            if (args.optBoolean("success")) {
                pending.onSuccess(requestId, args.optString("rawResponse"))
            } else {
                pending.onFailure(requestId, args.optString("errorType", "business_failed"),
                    args.optString("errorMessage"))
            }
        }
        callback?.onCallBack(JSONObject().put("success", pending != null))
    }

    fun getCalloutResult(success: Boolean, traceId: String, code: Int): JSONObject =
        JSONObject().put("success", success).put("sdkTraceID", traceId).put("code", code)

    /** Ends this bridge's call, as its page or the kit's destroy asks. */
    fun hangupAndRelease(reason: String) {
        AiLog.log("$tag hangup $reason")
        release("disconnected", reason)
    }

    /** A signaling request of the KFRTC SDK that the page sends for it (h5_delegated). */
    fun onRtcSignalingRequest(
        requestId: String,
        url: String,
        method: String,
        headers: Map<String, String>,
        body: Map<String, Any>,
        callback: SignalingCallbackAdapter
    ) {
        val page = listener
        if (page == null) {
            callback.onFailure(requestId, "cancelled", "no page listens")
            return
        }
        pendingSignaling[requestId] = callback
        page.onCallBack(
            JSONObject().put("event", "signaling").put("requestId", requestId).put("url", url)
                .put("method", method).put("headers", JSONObject(headers)).put("body", JSONObject(body))
        )
    }

    override fun onJoinFailed(errorMsg: String) {
        release("failed", errorMsg)
    }

    override fun onCallEstablished() {
        updateState("connected")
    }

    override fun onRemoteHangup(peerId: String, reason: Int) {
        release("disconnected", "remote_hangup")
    }

    override fun onReconnecting(attempt: Int) {
        updateState("reconnecting")
    }

    override fun onReconnected() {
        updateState("connected")
    }

    override fun onNetworkWeak(level: Int) {
        listener?.onCallBack(JSONObject().put("event", "networkWeak").put("level", level))
    }

    override fun onDisconnectedError() {
        release("disconnected", "network_error")
    }

    override fun onRemoteJoin(uid: String, currentStat: Int) {
        listener?.onCallBack(JSONObject().put("event", "remoteJoin").put("uid", uid).put("stat", currentStat))
    }

    private fun release(state: String, reason: String) {
        val sdk = rtcSdk ?: return
        rtcSdk = null
        sdk.reset()
        pendingSignaling.clear()
        activeBridgeRefs.remove(id)
        if (activeBridgeRefs.isEmpty()) {
            AppLifecycleMonitor.unregister()
        }
        updateState(state, reason)
    }

    private fun updateState(state: String, reason: String? = null) {
        callState = state
        listener?.onCallBack(JSONObject().put("event", "state").put("state", state).putOpt("reason", reason))
    }
}
