package ai0

import android.app.Application
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge
import com.didiglobal.kfrtc.AudioInfo
import com.didiglobal.kfrtc.BusinessInfo
import com.didiglobal.kfrtc.GaryInfo
import com.didiglobal.kfrtc.WebRtcParams
import com.didiglobal.kfrtc.WebRtcSdk

/**
 * KFRTC (WebRtcSdk) 的实现类。
 *
 * 包装 `com.didiglobal.kfrtc.WebRtcSdk`，管理 SDK 初始化、房间加入、音频/扬声器控制，
 * 以及状态事件转发给 [AIVoiceAgentKitBridge]。
 */
class KFrtcSdkImpl : KFrtcSdk {

    val TAG = "KFrtcSdkImpl"

    var stateListener: CallListener? = null
    private var config: RoomConfig? = null
    private var bridge: AIVoiceAgentKitBridge? = null

    /**
     * KFRTC 不处理 DTMF 码，保留空实现。
     *
     * @param dtmfCode DTMF 码（未使用）
     */
    override fun setSessionId(dtmfCode: String) {

    }

    /**
     * 设置信令代发桥接，在 h5_delegated 模式下使用。
     */
    override fun setBridge(bridge: AIVoiceAgentKitBridge) {
        this.bridge = bridge
    }

    /**
     * 设置扬声器开关。
     *
     * @param enable `true` 打开扬声器，`false` 关闭扬声器
     */
    override fun enableSpeaker(enable: Boolean) {
        AiLog.log("KFrtcSdkImpl enableSpeaker $enable")
        if (enable) {
            WebRtcSdk.openSpeaker()
        } else {
            WebRtcSdk.closeSpeaker()
        }
    }

    /**
     * 静音/取消静音麦克风。
     *
     * @param muted `true` 静音，`false` 取消静音
     */
    override fun muteAudio(muted: Boolean) {
        AiLog.log("KFrtcSdkImpl muteAudio $muted")
        WebRtcSdk.setMicrophoneMute(muted)
    }

    /**
     * 加入 KFRTC 房间。
     *
     * @param callback 加入结果回调（[CalloutTracker]，含 Omega 埋点）
     */
    override fun joinRoom(callback: CalloutTracker) {
        WebRtcSdk.joinRoom(JoinRoomCallbackAdapter(this, callback))
    }

    /**
     * 初始化 KFRTC SDK。
     *
     * 构建 [WebRtcParams] 并调用 `WebRtcSdk.createInstance()` 创建实例。
     * 当 `RoomConfig.signalingMode == "h5_delegated"` 时使用 [SignalingDelegateAdapter] 拦截信令。
     *
     * @param appContext 用于初始化 WebRTC 的应用 Context
     * @param config 房间配置，类型为 [RoomConfig]（KFRTC 专用配置）
     * @param stateListener 状态监听器
     * @param initListener 初始化失败回调
     */
    override fun initialize(
        appContext: Application,
        config: SdkConfig,
        stateListener: CallListener,
        initListener: InitFailureCallback,
    ) {
        // Only a RoomConfig is accepted; a DrtcConfig or any other subclass throws here, before
        // any state is stored.
        val rtcConfig = config as? RoomConfig
            ?: throw IllegalArgumentException("Invalid KFRTC config")
        // The config and listener are stored before the SDK instance is created, so callbacks that
        // fire during creation already see them.
        this.config = rtcConfig
        this.stateListener = stateListener
        // Every field goes through toString(), so a null value becomes the text "null" rather than
        // failing.
        val webRtcParams = WebRtcParams(
            rtcConfig.roomId.toString(),
            BusinessInfo(
                rtcConfig.participantId.toString(),
                "user",
                rtcConfig.scenario.toString(),
                rtcConfig.token.toString(),
                rtcConfig.tenantId.toString()
            ),
            GaryInfo(rtcConfig.provider.toString()),
            AudioInfo(16000, 16, 1)
        )
        AiLog.log("KFrtcSdkImpl WebRtcSdk.createInstance params:\n$webRtcParams")
        // The init callback keeps the built params, so it can report exactly what was passed to
        // createInstance.
        val initCallback = KFrtcInitCallback(this, initListener, webRtcParams)
        // Only the exact value "h5_delegated" turns on delegation; a null or any other mode uses
        // the plain createInstance.
        if (rtcConfig.signalingMode == "h5_delegated") {
            AiLog.log("KFrtcSdkImpl signalingMode=h5_delegated，走带 RtcSignalingDelegate 的 createInstance")
            WebRtcSdk.createInstance(
                appContext,
                webRtcParams,
                SignalingDelegateAdapter(this, bridge),
                initCallback
            )
        } else {
            WebRtcSdk.createInstance(appContext, webRtcParams, initCallback)
        }
    }

    /**
     * 销毁 KFRTC SDK 并释放资源。
     *
     * 调用 `WebRtcSdk.destroy()` 销毁实例，清空 [stateListener] 与 [bridge] 引用。
     */
    override fun reset() {
        AiLog.log("KFrtcSdkImpl hangup")
        // The SDK is destroyed before the references are cleared, so late SDK callbacks during
        // destroy can still reach the listener.
        WebRtcSdk.destroy()
        AiLog.log("KFrtcSdkImpl release")
        this.stateListener = null
        this.bridge = null
    }
}
