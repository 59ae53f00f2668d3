/*
 * No-argument callback that tells the JavaScript side, through AudioKitBridge, that audio playback
 * has ended.
 */
package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

class PlayEndCallback(val bridge: AudioKitBridge) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnPlayAudioEnd()
    }
}
