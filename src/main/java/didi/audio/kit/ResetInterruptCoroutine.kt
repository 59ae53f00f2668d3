package didi.audio.kit

import app.rtc.RtcAnalytics

/**
 * Clears the analytics mute flag and the session's media flag, stops and resets the level monitor
 * under its lock, then detaches it.
 */
internal class ResetInterruptCoroutine {
    internal suspend operator fun invoke() {
        RtcAnalytics.audioMuted = false
        RtcAnalytics.session?.let { session ->
            session.mediaStarted = false
            val monitor = session.audioLevelMonitor
            if (monitor != null) {
                synchronized(monitor) {
                    monitor.recording = false
                    monitor.reset()
                }
            }
            // Later null checks on the monitor then skip it.
            session.audioLevelMonitor = null
        }
    }
}
