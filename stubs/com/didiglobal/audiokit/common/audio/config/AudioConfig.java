/*
 * Stands in for the AudioKit SDK's playback config (the SDK is outside the tree): the sample rate and
 * encoding of the PCM that app.rtc.PcmPlayer plays.
 */
package com.didiglobal.audiokit.common.audio.config;

import android.media.AudioFormat;

public final class AudioConfig {

    private final int sampleRateInHz;
    private final int audioFormat;

    public AudioConfig() {
        this(16000, AudioFormat.ENCODING_PCM_16BIT);
    }

    public AudioConfig(int sampleRateInHz, int audioFormat) {
        this.sampleRateInHz = sampleRateInHz;
        this.audioFormat = audioFormat;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
