/*
 * No-argument callback that tells the JavaScript side that recording has started, passing the port
 * currently stored in PortState.
 */
package didi.audio.kit

import rtc.PortState
import com.didiglobal.audiokit.bridge.AudioKitBridge

class StartRecordCallback(val bridge: AudioKitBridge) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnStartRecord(PortState.port)
    }
}
