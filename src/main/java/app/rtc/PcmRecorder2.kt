/*
 * Captures PCM audio through an Android AudioRecord and manages its lifecycle through the state,
 * recordConfig and recordScope fields it shares with BaseRecorder. prepare stores the
 * RecordConfig, sizes the buffer, builds the recorder and attaches the API 29+ recording callback
 * and the audio effects. startRecording then starts the recorder, notifies the registered managers
 * and launches the reading coroutine. stop releases the effects, the callback, the recorder and
 * the coroutine. Calls must come in the order prepare, startRecording, stop; without a successful
 * prepare, startRecording returns early.
 */
package app.rtc

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.AsyncTask
import android.os.Build
import com.didiglobal.audiokit.common.audio.config.RecordConfig
import com.didiglobal.audiokit.util.AudioKitTrack
import didi.audio.kit.AudioRecordingCoroutine
import didi.audio.kit.RecordState
import kotlinx.coroutines.launch
import zh0.RecorderDispatcher

@SuppressLint("MissingPermission")
@Suppress("MissingPermission")
internal class PcmRecorder2 : BaseRecorder() {
    /**
     * Null until prepare succeeds, and null again after stop; startRecording refuses to run while
     * it is null.
     */
    var audioRecord: AudioRecord? = null
    /**
     * Created only on API 29 and later, which matches the version check that stop uses to
     * unregister it.
     */
    var recordingCallback: RecordingConfigCallback? = null
    /**
     * Holds the agc, aec and noiseSuppressor instances that stop releases and clears.
     */
    val effects = AudioEffectsEnabler()
    var bufferSize = 1024

    fun prepare(config: RecordConfig) {
        recordConfig = config
        // The state is reset before any check, so a failed prepare still leaves the recorder IDLE;
        // startRecording then stops at the null audioRecord check.
        state = RecordState.IDLE
        bufferSize = AudioRecord.getMinBufferSize(
            recordConfig.sampleRate, recordConfig.numberOfChannels,
            recordConfig.audioFormat
        )
        // getMinBufferSize reports failure through negative constants instead of throwing, so its
        // result has to be checked before it is used to size the recorder.
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            reportError(512, "AudioRecord.getMinBufferSize failed", null)
            return
        }
        try {
            audioRecord = createAudioRecord()
            // State 1 is AudioRecord.STATE_INITIALIZED. The builder can return an object that
            // failed to initialize, so that object is released below rather than used.
            if (audioRecord?.state == 1) {
                // Failures here are only tracked, so the recorder stays usable without the
                // callback or the effects.
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        recordingCallback = RecordingConfigCallback(this)
                        audioRecord?.registerAudioRecordingCallback(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            recordingCallback!!
                        )
                    }
                } catch (e: Throwable) {
                    AudioKitTrack.track("PcmRecorder注册回调失败", e.message.toString())
                }
                //回声消除
                try {
                    effects.enableEffects(audioRecord!!.audioSessionId)
                } catch (e: Throwable) {
                    AudioKitTrack.track("PcmRecorder回声消除失败", e.message.toString())
                }
            } else {
                audioRecord?.release()
                audioRecord = null
                reportError(513, "AudioRecord Creation recorder failed.", null)
                return
            }
        } catch (e: Throwable) {
            audioRecord?.release()
            audioRecord = null
            reportError(513, "AudioRecord " + e.message, e)
            return
        }
    }

    /**
     * Reads recordConfig, so prepare must set it first. The buffer is twice the minimum: for
     * example, a minimum of 3840 bytes gives 7680.
     */
    fun createAudioRecord(): AudioRecord {
        val audioSource = recordConfig.audioSource
        val sampleRateInHz = recordConfig.sampleRate
        // numberOfChannels goes in as the channel mask, so it must hold an AudioFormat channel
        // mask rather than a count.
        val channelConfig = recordConfig.numberOfChannels
        val audioFormat = recordConfig.audioFormat
        val bufferInBytes = 2 * bufferSize
        return AudioRecord.Builder()
            .setAudioSource(audioSource)
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(audioFormat)
                    .setSampleRate(sampleRateInHz)
                    .setChannelMask(channelConfig)
                    .build()
            )
            .setBufferSizeInBytes(bufferInBytes)
            .build()
    }

    fun startRecording() {
        if (state != RecordState.IDLE) {
            AudioLog.log("$tag 无法开启录音 " + state.name)
            AudioKitTrack.track("PcmRecorder开启录音失败", "状态不对，无法开启录音 " + state.name)
            return
        }
        if (state == RecordState.RECORDING) {
            AudioLog.log("$tag 已经在录音了 " + state.name)
            AudioKitTrack.track("PcmRecorder开启录音失败", "状态不对，已经在录音了 " + state.name)
            return
        }
        if (audioRecord == null) {
            AudioKitTrack.track("PcmRecorder开启录音失败", "audioRecord is null")
            return
        }
        try {
            audioRecord?.startRecording()
            // startRecording can return without throwing and still leave the recorder stopped, so
            // the recording state is checked explicitly.
            val recordingState = audioRecord?.recordingState
            if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                reportError(
                    514,
                    "AudioRecord AudioRecord.startRecording failed." + "state=" + recordingState,
                    null
                )
                return
            }
        } catch (e: Throwable) {
            reportError(514, "AudioRecord AudioRecord.startRecording failed." + "error=" + e.message, e)
            return
        }
        // RECORDING is set only after the hardware confirmed it, so the error paths above leave
        // the state at IDLE.
        state = RecordState.RECORDING

        // Only managers whose isRecording flag is set get onStart.
        RecorderDispatcher.registry.getRecorderManagers(this)?.forEach {
            if (it.isRecording) {
                it.onStart?.invoke()
            }
        }
        // The reading coroutine is launched last. stop cancels it through recordScope.
        this.recordScope =
            coroutineScope.launch(block = AudioRecordingCoroutine(this))
    }


    override fun stop() {
        AudioLog.log("$tag stop " + state.name)
        // Once IDLE with the recorder released, repeated stop calls are no-ops.
        if (state == RecordState.IDLE && audioRecord == null) return
        AudioLog.logger.info("Recorder stopRecord")
        // The state is set before the teardown, so the recorder counts as IDLE even if a step
        // below throws.
        state = RecordState.IDLE
        try {
            // The effects are bound to the recorder's audio session, and they are released before
            // the recorder is stopped and released.
            effects.apply {
                agc?.let {
                    it.release()
                    agc = null
                }
                aec?.let {
                    it.release()
                    aec = null
                }
                noiseSuppressor?.let {
                    it.release()
                    noiseSuppressor = null
                }
            }
            audioRecord?.stop()
            recordingCallback?.let { callback ->
                if (Build.VERSION.SDK_INT >= 29) {
                    audioRecord?.unregisterAudioRecordingCallback(callback)
                }
            }
            audioRecord?.release()
            // A null audioRecord together with IDLE makes later stop calls return at the early
            // check.
            audioRecord = null
            recordScope?.cancel()
        } catch (e: Throwable) {
            ErrorReporter.report(
                e,
                AudioKitTrack,
                "销毁pcm录音失败"
            )
        }
    }

    companion object {
        private const val tag = "PcmRecorder"
    }
}
