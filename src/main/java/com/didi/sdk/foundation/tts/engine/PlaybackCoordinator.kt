/*
 * Keeps streaming TTS from starting, appending or finishing while a normal task is registered or
 * TtsPlayer reports it is speaking. One shared normalTaskId, guarded by stateLock, records the
 * current normal task. startNormalTask sets it and stops any stream, and completeNormalTask clears
 * it. Each stream method checks hasPendingPlayback under the same lock before it hands off to
 * StreamTtsPlayer.
 */
package com.didi.sdk.foundation.tts.engine

import annotations.AnnotationMarker
import com.didi.sdk.business.api.TtsStreamListener.Callback as StreamListener
import logbridge.Logger2 as Logger

object PlaybackCoordinator {

    /**
     * Value of normalTaskId when no normal task is registered.
     */
    const val NO_NORMAL_TASK_ID = -1
    /**
     * Returned by startStreamTts in place of the StreamTtsPlayer result when streaming is refused.
     */
    const val STREAM_PLAY_BLOCKED = -2

    private val stateLock = Any()
    private var normalTaskId = NO_NORMAL_TASK_ID

    @JvmStatic
    @AnnotationMarker
    fun isBusy(): Boolean = synchronized(stateLock) { hasPendingPlayback() }

    @JvmStatic
    @AnnotationMarker
    fun startNormalTask(taskId: Int) {
        synchronized(stateLock) {
            // This overwrites any earlier id, so only the latest normal task is tracked.
            normalTaskId = taskId
            // The stream is stopped inside the lock, so no stream call can slip in between setting
            // the id and the stop.
            StreamTtsPlayer.stop()
        }
        Logger.logError("TtsPlaybackCoordinator normal task start: taskId=$taskId")
    }

    /**
     * The callers in this object run this while holding stateLock, so the check and the stream
     * call that follows it act as one step.
     */
    fun hasPendingPlayback(): Boolean = normalTaskId != NO_NORMAL_TASK_ID || TtsPlayer.isSpeaking()

    @JvmStatic
    @AnnotationMarker
    fun completeNormalTask(taskId: Int) {
        synchronized(stateLock) {
            // Only a matching id clears the slot: start(5), start(7), complete(5) leaves 7
            // registered.
            if (normalTaskId == taskId) {
                normalTaskId = NO_NORMAL_TASK_ID
            }
        }
        Logger.logError("TtsPlaybackCoordinator normal task complete: taskId=$taskId")
    }

    // Returns STREAM_PLAY_BLOCKED while a normal task or regular playback is active.
    fun startStreamTts(
        text: String?,
        isAppend: Boolean,
        sessionId: String?,
        uid: String?,
        listener: StreamListener
    ): Int = synchronized(stateLock) {
        if (hasPendingPlayback()) {
            Logger.logError("TtsPlaybackCoordinator block stream tts: normalTaskId=$normalTaskId")
            return@synchronized STREAM_PLAY_BLOCKED
        }
        StreamTtsPlayer.startStream(text, isAppend, sessionId, uid, listener)
    }

    fun appendStreamText(taskId: Int, text: String?) {
        synchronized(stateLock) {
            if (hasPendingPlayback()) {
                Logger.logError("TtsPlaybackCoordinator block stream append: taskId=$taskId, normalTaskId=$normalTaskId")
                // A blocked append drops the stream with that id instead of skipping only this
                // text.
                StreamTtsPlayer.discardStream(taskId)
            } else {
                StreamTtsPlayer.appendStream(taskId, text)
            }
        }
    }

    fun completeStreamTask(streamTaskId: Int) {
        synchronized(stateLock) {
            if (hasPendingPlayback()) {
                Logger.logError("TtsPlaybackCoordinator ignore stream finish: taskId=$streamTaskId, normalTaskId=$normalTaskId")
                // The stream is left unfinished, and StreamTtsPlayer.finishStream is not called.
                return
            }
            StreamTtsPlayer.finishStream(streamTaskId)
        }
    }
}
