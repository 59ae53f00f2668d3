@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package didi.audio.kit

import android.media.AudioRecord
import app.rtc.PcmRecorder2
import rtc.RtcRegistry
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Coroutine that reads PCM data from the recorder for as long as the scope is active and the state
 * is RECORDING.
 */
class AudioRecordingCoroutine(
    val recorder: PcmRecorder2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = AudioRecordingCoroutine(
            recorder, completion as Continuation<Any?>
        )
        // The scope is kept on the instance because invokeSuspend reads its active flag on every
        // loop.
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        val coroutine = AudioRecordingCoroutine(
            recorder, completion
        )
        coroutine.scope = scope
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        COROUTINE_SUSPENDED
        value.throwOnFailure()
        val coroutineScope = this.scope as CoroutineScope
        try {
            val bufferSize = recorder.bufferSize
            // One buffer is reused across reads; each chunk is copied out before it is dispatched,
            // so later reads do not overwrite data already handed on.
            val buffer = ByteArray(bufferSize)
            while (coroutineScope.isActive && recorder.state == RecorderState.RECORDING) {
                val record: AudioRecord? = recorder.audioRecord
                // A recorder released while running ends the loop quietly, not with an error.
                if (record == null) break
                val read = record.read(buffer, 0, bufferSize)
                // Zero or negative results, including error codes from read, are skipped without
                // stopping the loop.
                if (read > 0) {
                    val chunk: ByteArray = buffer.sliceArray(0 until read)
                    RtcRegistry.dispatchAudioData(recorder, chunk)
                }
            }
        } catch (e: Throwable) {
            recorder.notifyError(
                515,
                "AudioRecord.read failed.error=" + e.message,
                e
            )
        }
        return Unit
    }
}
