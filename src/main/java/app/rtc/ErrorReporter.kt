package app.rtc

import com.didiglobal.audiokit.util.AudioKitTrack

/** A failure of the audio kit (focus, recorder, socket) goes to the log and to the kit's error tracking. */
object ErrorReporter {
    fun report(error: Throwable, track: AudioKitTrack, key: String) {
        AudioLog.logError("$key: ${error.message}")
        track.track(key, error.toString())
    }
}
