/*
 * Turns recorder steps into event-tracking calls. Each recording step is one fixed event name sent
 * through the shared helper, which adds a limited flag of 1 or 0. The order-serving and
 * microphone-dialog events build their own parameter maps instead.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.business.api.EventTracker

/** Reports each step of the in-trip recording to the app's event tracking (limited: a recording with a time limit). */
class AudioRecordTracker {

    private fun track(event: String, limited: Boolean, extra: Map<String, Any> = emptyMap()) {
        // Map plus returns a new map, and an extra key named limited would replace the flag. For
        // example, trackRecordError(5, true) sends limited=1 and err_code=5.
        EventTracker.getInstance().trackEvent(event, mapOf("limited" to (if (limited) 1 else 0)) + extra)
    }

    fun trackStartRequest(limited: Boolean) = track("audio_record_start_request", limited)

    fun trackStarted(limited: Boolean) = track("audio_record_started", limited)

    fun trackPauseRequest(limited: Boolean) = track("audio_record_pause_request", limited)

    fun trackPaused(limited: Boolean) = track("audio_record_paused", limited)

    fun trackResumed(limited: Boolean) = track("audio_record_resumed", limited)

    fun trackStopRequest(limited: Boolean) = track("audio_record_stop_request", limited)

    fun trackStopped(limited: Boolean) = track("audio_record_stopped", limited)

    fun trackRecordError(errCode: Int, limited: Boolean) = track("audio_record_error", limited, mapOf("err_code" to errCode))

    /**
     * This event carries no limited flag, only serving as 1 or 0.
     */
    fun trackOrderServing(serving: Boolean) {
        EventTracker.getInstance().trackEvent("audio_record_order_serving", mapOf("serving" to (if (serving) 1 else 0)))
    }

    fun trackMicDialog(scene: Int, shown: Boolean) {
        EventTracker.getInstance().trackEvent("audio_record_mic_dialog", mapOf("scene" to scene, "shown" to (if (shown) 1 else 0)))
    }

    /**
     * go_settings is 1 when the dialog's result was to go to settings, otherwise 0, and scene is
     * sent as given.
     */
    fun trackMicDialogResult(scene: Int, goSettings: Boolean) {
        EventTracker.getInstance().trackEvent("audio_record_mic_dialog_result", mapOf("scene" to scene, "go_settings" to (if (goSettings) 1 else 0)))
    }
}
