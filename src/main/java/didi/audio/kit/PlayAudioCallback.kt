package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

/**
 * Adapts a no-argument callback into the bridge's JS play-audio notification.
 */
internal class PlayAudioCallback(
        private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnPlayAudio()
    }
}
