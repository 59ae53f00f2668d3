/*
 * A no-argument callback that tells the JS side, through the bridge, that recording resumed.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

class ResumeRecordAction(
    private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnResumeRecord()
    }
}
