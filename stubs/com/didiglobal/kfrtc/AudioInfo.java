/* Stands in for the KFRTC SDK's (outside RTC SDK) audio format: sample rate, bits and channels. */
package com.didiglobal.kfrtc;

public final class AudioInfo {

    public final int sampleRate;
    public final int bitsPerSample;
    public final int channels;
    /** The local volume's report: every volumeIntervalMs, volumeSegmentCount levels (none when unset). */
    public final Integer volumeIntervalMs;
    public final Integer volumeSegmentCount;

    public AudioInfo(int sampleRate, int bitsPerSample, int channels) {
        this(sampleRate, bitsPerSample, channels, null, null);
    }

    public AudioInfo(int sampleRate, int bitsPerSample, int channels, Integer volumeIntervalMs,
                     Integer volumeSegmentCount) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
        this.volumeIntervalMs = volumeIntervalMs;
        this.volumeSegmentCount = volumeSegmentCount;
    }

    @Override
    public String toString() {
        return "AudioInfo{" + sampleRate + " Hz, " + bitsPerSample + " bit, " + channels + " ch}";
    }
}
