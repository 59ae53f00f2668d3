/*
 * Coroutine body that reads PCM audio from the AudioRecord of a PcmRecorder2 in a loop and passes
 * each read to RecorderDispatcher. It stops when the scope is cancelled, when the state leaves
 * RECORDING, or when the record is null.
 */
package didi.audio.kit

import android.media.AudioRecord
import app.rtc.PcmRecorder2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import zh0.RecorderDispatcher

internal class AudioRecordingCoroutine(
    val recorder: PcmRecorder2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            val bufferSize = recorder.bufferSize
            val buffer = ByteArray(bufferSize)
            while (coroutineScope.isActive && recorder.state == RecordState.RECORDING) {
                val record: AudioRecord? = recorder.audioRecord
                if (record == null) break
                val read = record.read(buffer, 0, bufferSize)
                if (read > 0) {
                    // A copy of the filled part is sent because the next read reuses the buffer;
                    // reads of zero or less are skipped.
                    val chunk: ByteArray = buffer.sliceArray(0 until read)
                    RecorderDispatcher.dispatchData(recorder, chunk)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from the loop ends recording and is reported with code 515.
            recorder.reportError(
                515,
                "AudioRecord.read failed.error=" + e.message,
                e
            )
        }
    }
}
