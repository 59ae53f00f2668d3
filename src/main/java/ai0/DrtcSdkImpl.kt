/*
 * Drives one DRTC voice call through its lifecycle. initialize stores the config and listeners,
 * records a call-out event and starts SDK init with this object as the init listener. The SDK
 * answers in onSDKInitializeResult, which fetches the calling service and starts the call-out
 * through the init listener's bridge. callOut registers this object as the calling listener and
 * joins the session; later call callbacks go to the state listener and are recorded as Omega
 * events. Join failure, remote leave and error disconnect each leave the session, then release
 * everything if the SDK is still set and leaving returns 0.
 */
package ai0

import android.app.Application
import com.didichuxing.mlcp.drtc.interfaces.CallingService
import com.didichuxing.mlcp.drtc.interfaces.CallingServiceListener
import com.didichuxing.mlcp.drtc.interfaces.DrtcSDKInitializeListener
import com.didichuxing.mlcp.drtc.interfaces.InCallingService
import com.didichuxing.mlcp.drtc.sdk.DrtcSDK
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge

/**
 * Adapter over the DRTC SDK: it drives init, call-out and teardown, and relays SDK callbacks to
 * the CallListener. After release() every SDK reference and both listeners are null, so
 * later calls do nothing until initialize runs again.
 */
class DrtcSdkImpl : CallingServiceListener,  DrtcSDKInitializeListener, RtcSdk {

    private var drtcSdk: DrtcSDK? = null
    /**
     * Set only by fetchCallingService, so it stays null until SDK init has reported or a reset or
     * leave path fetches it.
     */
    private var callingService: CallingService? = null
    /**
     * Fetched from the SDK on first use by enableSpeaker or muteAudio, then kept until release.
     */
    private var inCallingService: InCallingService? = null

    private var initListener: InitFailureCallback? = null
    private var stateListener: CallListener? = null
    private var callConfig: DrtcConfig? = null

    /**
     * Set when initialize starts; onConnectEstablished reports the time elapsed since then as the
     * consume value.
     */
    private var startTime = 0L

    /**
     * Holds the value returned by initializeSDK, or empty when the SDK is null. It stays unchanged
     * when initializeSDK throws. It is passed as the trace id to init failures and to the call-out
     * tracker.
     */
    private var sdkTraceId = ""

    override fun enableSpeaker(enable: Boolean) {
        AiLog.log("DrtcSdkImpl enableSpeaker enable：${enable}")
        // Uses the kept service, otherwise asks the SDK; before initialize or after release both
        // are null and the call does nothing.
        inCallingService = inCallingService ?: drtcSdk?.getInCallingService()
        inCallingService?.enableSpeaker(enable)
    }

    override fun muteAudio(mute: Boolean) {
        AiLog.log("DrtcSdkImpl muteAudio mute：${mute}")
        inCallingService = inCallingService ?: drtcSdk?.getInCallingService()
        inCallingService?.muteAudio(mute)
    }

    override fun setSessionId(dtmfCode: String) {
        AiLog.log("DrtcSdkImpl dtmfCmd dtmfCode：${dtmfCode}")
        // Sends the given code as DTMF; does nothing while the calling service has not been
        // fetched.
        callingService?.sendDTMF(dtmfCode)
    }

    override fun initialize(
        appContext: Application,
        config: SdkConfig,
        stateListener: CallListener,
        initListener: InitFailureCallback
    ) {
        AiLog.e("DrtcSdkImpl init")
        startTime = System.currentTimeMillis()
        // Only a DrtcConfig is accepted; any other SdkConfig throws before any state or listener
        // is stored.
        this.callConfig = config as? DrtcConfig ?: throw IllegalArgumentException("Invalid DRTC config")
        this.initListener = initListener
        this.stateListener = stateListener
        // An SDK instance kept from an earlier initialize is reused; a new one is requested only
        // after release has cleared it.
        this.drtcSdk = drtcSdk ?: DrtcSDK.getInstance(this.callConfig?.appId ?: "")

        val map = mutableMapOf<String, Any?>()
        map["sessionid"] = callConfig?.voipModel?.sessionId
        map["rtcline"] = 0
        // Stage 0 records the call-out attempt before SDK init begins.
        map["stage"] = 0
        map["provider"] = DefaultCredentials.defaultUserId
        map["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_avk_call_out", map)

        try {
            val voipModel = callConfig?.voipModel
            // A missing voipModel makes the !! throw, which the catch below reports as init
            // failure reason 1 with an empty message.
            sdkTraceId = drtcSdk?.initializeSDK(appContext, this, voipModel!!, callConfig?.voipModel?.orderId) ?: ""
        }catch (e: Exception){
            AiLog.log("DrtcSdkImpl initializeSDK failed: ${e.message}")
            val map = mutableMapOf<String, Any?>()
            map["sessionid"] = callConfig?.voipModel?.sessionId
            map["rtcline"] = 0
            map["reason"] = 1
            map["provider"] = DefaultCredentials.defaultUserId
            map["room_id"] = DefaultCredentials.defaultToken
            Omega.trackEvent("tech_avk_call_out_fail", map)
            initListener.onInitFailed(1, "")
        }

    }

    override fun callOut(callback: CalloutTracker) {
        AiLog.e("DrtcSdkImpl callout")
        // Registers this object before joining so that join and call callbacks reach it.
        callingService?.addListener(this)
        // joinRTCSession returns 0 on success. With no calling service the left side is null,
        // which is not 0, so the failure path runs.
        if (callingService?.joinRTCSession(callConfig?.sipModel) == 0) {
            callback.onSuccess()
        } else {
            val map = mutableMapOf<String, Any?>()
            map["sessionid"] = callConfig?.voipModel?.sessionId
            map["rtcline"] = 0
            map["reason"] = 1
            map["provider"] = DefaultCredentials.defaultUserId
            map["room_id"] = DefaultCredentials.defaultToken
            Omega.trackEvent("tech_avk_call_out_fail", map)
            callback.onFailure(1, "加入房间失败")
        }
    }

    override fun reset() {
        AiLog.log("DrtcSdkImpl hangup")
        // Goes through fetchCallingService so the session can still be left when the field was
        // never filled; release then runs whatever leaveRTCSession returns.
        fetchCallingService()?.leaveRTCSession()
        release()
    }

    fun release() {
        AiLog.e("DrtcSdkImpl release")
        // The listener is removed while the service reference still exists; once the listeners are
        // nulled below, forwarded callbacks reach no one.
        callingService?.removeListener(this)
        callingService = null
        inCallingService = null
        drtcSdk?.releaseSDK()
        drtcSdk = null
        initListener = null
        stateListener = null
    }

    fun fetchCallingService(): CallingService? {
        // Takes the SDK's calling service on first use and keeps it; after release this returns
        // null because drtcSdk is null too.
        if (callingService == null) {
            callingService = drtcSdk?.callingService
        }
        return callingService
    }

    /**
     * Success needs both a zero error code and an obtainable calling service; otherwise init fails
     * with the trace id returned by initializeSDK. An exception thrown by the call-out chain is
     * reported as an init failure.
     */
    override fun onSDKInitializeResult(errorCode: Int) {
        AiLog.log("DrtcSdkImpl onSDKInitializeResult errorCode: ${errorCode}")
        kotlin.runCatching {
            if (errorCode == 0 && fetchCallingService() != null) {
                // The init listener supplies the bridge and callback; the bridge's stored trace id
                // and the new tracker both receive sdkTraceId.
                initListener?.apply {
                    val traceId = sdkTraceId
                    AiLog.log("${bridge.tag} callout rtcSdk.init onInitSuccess $sdkTraceId")
                    bridge.sdkTraceID = traceId
                    bridge.rtcSdk?.callOut(
                        CalloutTracker(
                            bridge,
                            callback,
                            traceId
                        )
                    )
                }
            } else {
                val map = mutableMapOf<String, Any?>()
                map["sessionid"] = callConfig?.voipModel?.sessionId
                map["rtcline"] = 0
                map["reason"] = 1
                map["provider"] = DefaultCredentials.defaultUserId
                map["room_id"] = DefaultCredentials.defaultToken
                Omega.trackEvent("tech_avk_call_out_fail", map)
                // Reached for a nonzero code or when no calling service can be obtained.
                initListener?.onInitFailed(1, sdkTraceId)
            }
        }.onFailure {
            AiLog.log("DrtcSdkImpl onSDKInitializeResult failed: ${it.message}")
            initListener?.onInitFailed(1, sdkTraceId)
        }
    }

    override fun onCallReset() {
    }

    override fun onConnectEstablished(isVolumeLow: Boolean, partCount: Int) {
        AiLog.log("DrtcSdkImpl onConnectEstablish isVolumeLow：${isVolumeLow}, partCount: $partCount")

        val map = mutableMapOf<String, Any?>()
        map["sessionid"] = callConfig?.voipModel?.sessionId
        map["rtcline"] = 0
        // Milliseconds since initialize; for example, init at 1000 and connection at 3500 give
        // 2500.
        map["consume"] = System.currentTimeMillis() - startTime
        map["provider"] = DefaultCredentials.defaultUserId
        map["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_avk_call_out_success", map)

        stateListener?.onCallEstablished()
    }

    override fun onNewRemoteFeed(displayName: String, pCount: Int) {
        AiLog.log("DrtcSdkImpl onNewRemoteFeedWithCount displayName: $displayName, pCount: $pCount")
        stateListener?.onRemoteJoin(displayName, pCount)
    }

    override fun onRemoteFeedLeave(displayName: String, pCount: Int) {
        AiLog.log("DrtcSdkImpl onRemoteFeedLeaveWithCount displayName: $displayName, pCount: $pCount")
        stateListener?.onRemoteHangup(displayName, pCount)
        // Everything is released only when leaving returns 0; otherwise the references and
        // listeners stay set.
        drtcSdk?.let {
            if (fetchCallingService()?.leaveRTCSession() == 0) {
                release()
            }
        }
    }

    override fun onNetworkQuality(quality: Int) {
        AiLog.log("DrtcSdkImpl onNetworkQuality quality: $quality")
        stateListener?.onNetworkWeak(quality)
    }

    override fun onReconnecting(count: Int) {
        AiLog.log("DrtcSdkImpl onReconnecting count: $count")
        stateListener?.onReconnecting(count)
    }

    override fun onReconnected() {
        AiLog.e("DrtcSdkImpl onReconnected")
        stateListener?.onReconnected()
    }

    override fun onDisconnectedByError() {
        AiLog.e("DrtcSdkImpl onDisconnectedByError")
        val map = mutableMapOf<String, Any?>()
        map["sessionid"] = callConfig?.voipModel?.sessionId
        map["rtcline"] = 0
        map["reason"] = 1
        map["provider"] = DefaultCredentials.defaultUserId
        map["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_avk_call_discconnnect", map)
        stateListener?.onDisconnectedError()
        // Follows the same leave-then-release rule as a remote leave.
        drtcSdk?.let {
            if (fetchCallingService()?.leaveRTCSession() == 0) {
                release()
            }
        }
    }

    override fun onJoinFailed(errorMsg: String) {
        AiLog.log("DrtcSdkImpl onJoinFailed errorMsg: $errorMsg")
        val map = mutableMapOf<String, Any?>()
        map["sessionid"] = callConfig?.voipModel?.sessionId
        map["rtcline"] = 0
        map["reason"] = 1
        map["provider"] = DefaultCredentials.defaultUserId
        map["room_id"] = DefaultCredentials.defaultToken
        Omega.trackEvent("tech_avk_call_out_fail", map)
        stateListener?.onJoinFailed(errorMsg)
        // Follows the same leave-then-release rule as a remote leave.
        drtcSdk?.let {
            if (fetchCallingService()?.leaveRTCSession() == 0) {
                release()
            }
        }
    }

    override fun onMessage(message: String) {
    }

    override fun prepare() {

    }

    override fun setBridge(bridge: AIVoiceAgentKitBridge) {
    }
}
