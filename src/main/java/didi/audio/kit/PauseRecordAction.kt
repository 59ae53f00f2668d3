/*
 * A no-argument callback that tells the JS side, through the bridge, that recording paused.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

class PauseRecordAction(
    private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnPauseRecord()
    }
}
