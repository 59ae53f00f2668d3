/*
 * Passes each chunk unchanged; when the recorder's onFrameRecorded is null, the chunk is dropped
 * without error.
 */
package didi.audio.kit

import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager

/** 把录到的音频块转给 recorder 的帧回调。 */
class FrameRecordedForwarder(private val recorder: RecorderManager) : (ByteArray) -> Unit {
    override fun invoke(audioData: ByteArray) {
        recorder.onFrameRecorded?.invoke(audioData)
    }
}
