package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

/**
 * Adapts a no-argument callback into the bridge's JS pause-audio notification.
 */
internal class PauseAudioCallback(
        private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnPauseAudio()
    }
}
