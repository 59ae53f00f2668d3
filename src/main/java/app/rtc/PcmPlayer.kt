/*
 * Plays mono PCM chunks through a streaming AudioTrack whose buffer is the platform minimum for
 * the configured sample rate and encoding. Call init before playBytes: until state is READY,
 * writes are only logged, and after destroy they are reported as error 604. init and destroy also
 * pair the output device setup with audio focus request and release.
 */
package app.rtc

import android.media.AudioFormat
import android.media.AudioTrack
import com.didiglobal.audiokit.common.audio.config.AudioConfig
import didi.audio.kit.PlayerState

class PcmPlayer(
    val cfg: AudioConfig,
): PlaybackReporter() {
    val TAG = "PcmPlayer"
    private var track: AudioTrack? = null

    fun playBytes(data: ByteArray, length: Int) {
        if (state == PlayerState.DESTROY) {
            reportResult(604, null, null, "销毁了还要播放")
            return
        }
        if (state == PlayerState.READY) {
            // In stream mode this write blocks until the bytes are queued.
            track?.write(data, 0, length)
        } else {
            AudioLog.log(TAG + " playByte " + state.name)
        }
    }

    fun destroy() {
        lock.releaseFocus()
        KfOutputDevice.destroy()
        // The state becomes DESTROY before the track is released, so later playBytes calls report
        // an error instead of writing.
        state = PlayerState.DESTROY
        onRelease?.invoke()
        track?.release()
        AudioLog.log("$TAG destroy")
    }

    fun init() {
        AudioLog.log("$TAG init start")
        val audioFormat = AudioFormat.Builder()
            .setSampleRate(cfg.sampleRateInHz)
            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            .setEncoding(cfg.audioFormat)
            .build()

        val bufferSizeInBytes = AudioTrack.getMinBufferSize(
            cfg.sampleRateInHz,
            AudioFormat.CHANNEL_OUT_MONO,
            cfg.audioFormat
        )
        track = AudioTrack(
            audioAttributes,
            audioFormat,
            bufferSizeInBytes,
            AudioTrack.MODE_STREAM,
            0
        )
        AudioLog.log("$TAG init end ${track?.state}")
        track?.play()

        KfOutputDevice.init()
        lock.requestFocus()
        state = PlayerState.READY
    }
}
