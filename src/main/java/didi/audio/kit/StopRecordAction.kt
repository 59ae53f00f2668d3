/*
 * A no-argument callback that tells the JS side, through the bridge, that recording stopped.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

class StopRecordAction(
    private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnStopRecord()
    }
}
