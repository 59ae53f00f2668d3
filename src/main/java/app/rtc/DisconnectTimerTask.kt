/*
 * Cancels the publish timer when reason is "publish" and the play timer otherwise. It then clears
 * retryScheduled and starts a retry unless one is already running.
 */
package app.rtc

import java.util.TimerTask

class DisconnectTimerTask internal constructor(
    private val reason: String,
    val call: RtcSession,
): TimerTask() {
    override fun run() {
        if (reason == "publish") {
            call.publishRetryTimer?.cancel()
        } else {
            call.playRetryTimer?.cancel()
        }
        call.retryScheduled = false
        if (!call.isRetrying) {
            call.failureReason = "ice_disconnect"
            call.startRetry()
        }
    }
}
