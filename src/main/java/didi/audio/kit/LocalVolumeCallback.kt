package didi.audio.kit

import app.rtc.RtcSession

/**
 * Forwards each list of local audio levels to the session's join callback as a float array,
 * dropped once the session is destroyed.
 */
internal class LocalVolumeCallback(
        private val session: RtcSession,
) : (List<Float>) -> Unit {
    override fun invoke(levels: List<Float>) {
        if (!session.destroyed) {
            session.joinCallback?.onLocalAudioVolume(levels.toFloatArray())
        }
    }
}
