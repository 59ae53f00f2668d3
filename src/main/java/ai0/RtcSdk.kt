package ai0

import android.app.Application
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge

/**
 * One RTC provider of the voice agent's call (DRTC: [DrtcSdkImpl], KFRTC: [KFrtcSdkImpl]), as the
 * bridge drives it: initialize, then call out once the SDK reports it is ready, switch the speaker
 * and microphone, and reset to hang up. Call events go to the state listener.
 */
interface RtcSdk {
    fun initialize(
        appContext: Application,
        config: SdkConfig,
        stateListener: CallListener,
        initListener: InitFailureCallback
    )

    fun callOut(callback: CalloutTracker)

    fun enableSpeaker(enable: Boolean)

    fun muteAudio(mute: Boolean)

    fun setSessionId(dtmfCode: String)

    fun setBridge(bridge: AIVoiceAgentKitBridge)

    fun prepare()

    fun reset()
}
