/*
 * Turns SpeechSynthesizer callbacks for one task id into calls on two optional listeners.
 * lifecycleCallback gets start, audio progress, finish, error and stop events. playbackListener
 * only hears whether the task completed or failed. Every forwarded event carries taskId, and
 * events with no handler are ignored.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.SpeechSynthesizerListener
import com.didi.speechsynthesizer.publicutility.SpeechError
import logbridge.Logger2 as Logger
import logbridge.TtsListener

class TtsSpeechListener(
    private val taskId: Int,
    private val playbackListener: TtsPlayer.PlaybackCallbacks?,
    private var lifecycleCallback: TtsListener?
) : SpeechSynthesizerListener {

    override fun onStartWorking(synthesizer: SpeechSynthesizer) = Unit

    override fun onSpeechStart(synthesizer: SpeechSynthesizer) {
        lifecycleCallback?.onStart(taskId)
    }

    override fun onNewDataArrive(synthesizer: SpeechSynthesizer, audio: ByteArray, progress: Boolean) = Unit

    override fun onSynthesizeFinish(synthesizer: SpeechSynthesizer) = Unit

    override fun onSpeechPause(synthesizer: SpeechSynthesizer) = Unit

    /**
     * lifecycleCallback is told first, then playbackListener; a null one is skipped.
     */
    override fun onSpeechFinish(synthesizer: SpeechSynthesizer) {
        lifecycleCallback?.onFinish(taskId)
        playbackListener?.onComplete(taskId)
    }

    /**
     * The buffer and its size are passed on unchanged, tagged with the task id.
     */
    override fun onSpeechProgressChanged(synthesizer: SpeechSynthesizer, buffer: ByteArray, size: Int) {
        lifecycleCallback?.onAudioData(taskId, buffer, size)
    }

    override fun onError(synthesizer: SpeechSynthesizer, error: SpeechError) {
        // The error is logged before either listener is notified, so it is recorded even when both
        // are null.
        Logger.logError("DSpeechSynthesizer->onError: $taskId~ $error")
        lifecycleCallback?.onError(taskId)
        playbackListener?.onError(taskId)
    }

    override fun onSpeechResume(synthesizer: SpeechSynthesizer) = Unit

    override fun onCancel(synthesizer: SpeechSynthesizer) {
        // The lifecycle side hears stop, which it can tell apart from finish.
        lifecycleCallback?.onStop(taskId)
        // A cancelled task is reported to the playback listener as finished.
        playbackListener?.onComplete(taskId)
    }
}
