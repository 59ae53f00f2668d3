package voip

import ai0.BridgeHangup

/**
 * The voice agent kit's notice that its VoIP calls end (AIVoiceAgentKit.destroy): every page bridge
 * that holds a call hangs it up with the reason, and its page hears the call end.
 */
object VoipEndNotifier {

    @JvmStatic
    fun notifyVoipEnd(reason: String) {
        BridgeHangup.hangupAll(reason)
    }
}
