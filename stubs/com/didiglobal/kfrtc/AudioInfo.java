/* Stands in for the KFRTC SDK's (outside RTC SDK) audio format: sample rate, bits and channels. */
package com.didiglobal.kfrtc;

public final class AudioInfo {

    public final int sampleRate;
    public final int bitsPerSample;
    public final int channels;

    public AudioInfo(int sampleRate, int bitsPerSample, int channels) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "AudioInfo{" + sampleRate + " Hz, " + bitsPerSample + " bit, " + channels + " ch}";
    }
}
