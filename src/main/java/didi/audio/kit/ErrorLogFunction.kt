package didi.audio.kit

import rtc.RtcRegistry

/**
 * Forwards an error message to the registry under the fixed code 800.
 */
object ErrorLogFunction : (String) -> Unit {
    override fun invoke(errMsg: String) {
        RtcRegistry.reportError(800, errMsg, null)
    }
}
