package didi.audio.kit

import com.didiglobal.audiokit.bridge.AudioKitBridge

/**
 * Adapts a no-argument callback into the bridge's JS resume-audio notification.
 */
internal class ResumeAudioCallback(
        private val bridge: AudioKitBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.invokeJSOnResumeAudio()
    }
}
