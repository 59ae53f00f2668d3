/*
 * Stands in for the AudioKit SDK's recording config (the SDK is outside the tree): the microphone
 * source, sample rate, channels and encoding that app.rtc.PcmRecorder2 opens its AudioRecord with, the
 * size of the frames the recorder manager hands on, and the recording notification's texts.
 */
package com.didiglobal.audiokit.common.audio.config

import android.media.AudioFormat
import android.media.MediaRecorder

class RecordConfig private constructor(
    val audioSource: Int,
    val sampleRate: Int,
    /** Passed to the recorder as its channel mask. */
    val numberOfChannels: Int,
    val audioFormat: Int,
    /** The bytes of one frame handed to the frame callback. */
    val frameSize: Int,
    val notifyTitle: String,
    val notifyText: String,
    val notifyDescription: String,
) {

    /** A builder that starts from this config's values. */
    fun newBuilder(): Builder = Builder().also {
        it.audioSource = audioSource
        it.numberOfChannels = numberOfChannels
        it.audioFormat = audioFormat
        it.sampleRate(sampleRate).frameSize(frameSize).notifyTitle(notifyTitle).notifyText(notifyText)
            .notifyDescription(notifyDescription)
    }

    class Builder {
        internal var audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION
        internal var numberOfChannels = AudioFormat.CHANNEL_IN_MONO
        internal var audioFormat = AudioFormat.ENCODING_PCM_16BIT
        private var sampleRate = 16000
        private var frameSize = 640
        private var notifyTitle = ""
        private var notifyText = ""
        private var notifyDescription = ""

        fun sampleRate(value: Int) = apply { sampleRate = value }

        fun frameSize(value: Int) = apply { frameSize = value }

        fun notifyTitle(value: String) = apply { notifyTitle = value }

        fun notifyText(value: String) = apply { notifyText = value }

        fun notifyDescription(value: String) = apply { notifyDescription = value }

        fun build() = RecordConfig(
            audioSource, sampleRate, numberOfChannels, audioFormat, frameSize, notifyTitle, notifyText,
            notifyDescription,
        )
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
