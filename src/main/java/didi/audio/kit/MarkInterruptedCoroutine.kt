/*
 * Marks audio as muted in analytics and, for a session that is not destroyed, flags media as
 * started and sets its level monitor recording.
 */
package didi.audio.kit

import app.rtc.RtcAnalytics

internal class MarkInterruptedCoroutine {
    internal suspend operator fun invoke() {
        RtcAnalytics.audioMuted = true
        RtcAnalytics.session?.let { session ->
            if (!session.destroyed) {
                session.mediaStarted = true
                val monitor = session.audioLevelMonitor
                if (monitor != null) {
                    // The flag is written under the monitor's own lock, so it is serialized with
                    // any block holding that lock.
                    synchronized(monitor) { monitor.recording = true }
                }
            }
        }
    }
}
