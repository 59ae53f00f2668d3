/*
 * Cuts incoming 16-bit PCM into fixed-size segments, turns each segment into one volume level, and
 * hands onVolume a batch each time segmentCount levels have collected. feed accepts data only
 * while recording is true and carries leftover bytes into the next call. reset drops buffered
 * bytes and any partial batch, and both methods are synchronized on the instance.
 */
package app.rtc

import didi.audio.kit.LocalVolumeCallback
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

internal class VolumeMeter(
    sampleRate: Int,
    channels: Int,
    intervalMs: Int,
    private val segmentCount: Int,
    private val onVolume: LocalVolumeCallback
) {
    init {
        require(sampleRate > 0) { "sampleRate must be positive" }
        require(channels > 0) { "channels must be positive" }
        require(intervalMs > 0) { "intervalMs must be positive" }
        require(segmentCount > 0) { "segmentCount must be positive" }
        require(intervalMs % segmentCount == 0) { "intervalMs must be divisible by segmentCount" }
    }

    private val bytesPerSample = 2
    /**
     * For example, 100 ms, 5 segments, 16000 Hz and mono give 20 × 16000 / 1000 × 2 = 640 bytes.
     * The integer division happens left to right.
     */
    private val segmentSize = (intervalMs / segmentCount * sampleRate / 1000 * bytesPerSample * channels)
        .also { require(it >= bytesPerSample) { "segment size must contain at least one sample" } }
    private val buffer = ByteArrayOutputStream()
    private val volumes = ArrayList<Float>(segmentCount)

    var recording = false

    @Synchronized
    fun feed(data: ByteArray) {
        if (!recording || data.isEmpty()) return
        buffer.write(data)
        // Joins the pending remainder with the new bytes, then consumes whole segments only.
        val bytes = buffer.toByteArray()
        var offset = 0
        while (offset + segmentSize <= bytes.size) {
            val segment = bytes.copyOfRange(offset, offset + segmentSize)
            volumes.add(rmsVolume(segment))
            offset += segmentSize
            if (volumes.size == segmentCount) {
                // The callback receives a copy, so clearing volumes afterwards does not change
                // what it holds.
                onVolume(volumes.toList())
                volumes.clear()
            }
        }
        buffer.reset()
        // Keeps the tail that is shorter than one segment for the next feed.
        if (offset < bytes.size) {
            buffer.write(bytes, offset, bytes.size - offset)
        }
    }

    @Synchronized
    fun reset() {
        buffer.reset()
        volumes.clear()
    }

    // RMS of 16-bit little-endian samples, mapped to 0.5..1.5 and rounded to one decimal
    private fun rmsVolume(data: ByteArray): Float {
        var rms = 0.0
        if (data.size >= bytesPerSample) {
            var sumSquares = 0.0
            var samples = 0
            var index = 0
            while (index + 1 < data.size) {
                // The high byte is sign-extended and the low byte masked, which gives a signed
                // little-endian sample. Interleaved channels are all averaged together.
                val value = ((data[index + 1].toInt() shl 8) or (data[index].toInt() and 0xFF)).toDouble()
                sumSquares += value * value
                samples++
                index += bytesPerSample
            }
            if (samples != 0) {
                rms = kotlin.math.sqrt(sumSquares / samples)
            }
        }
        // An RMS of 300 or less maps to 0.5 and 3000 or more maps to 1.5. An RMS of 1650 gives 0.5
        // + 0.5 = 1.0.
        val normalized = ((rms - 300.0) / (3000.0 - 300.0)).coerceIn(0.0, 1.0)
        return ((normalized * 1.0 + 0.5).toFloat() * 10).roundToInt() / 10.0f
    }
}
