/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see org.kefuwebrtc.PeerConnection): the audio device module, a plain device. It plays and records
 * nothing and captures no buffers for its samples callback; it keeps the microphone's mute and its
 * release.
 */
package org.kefuwebrtc.audio;

import android.content.Context;

public final class JavaAudioDeviceModule {

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /** One captured buffer: its format (2: 16-bit PCM), channels, sample rate and bytes. */
    public static final class AudioSamples {
        public final int audioFormat;
        public final int channelCount;
        public final int sampleRate;
        public final byte[] data;

        public AudioSamples(int format, int channels, int sampleRate, byte[] data) {
            this.audioFormat = format;
            this.channelCount = channels;
            this.sampleRate = sampleRate;
            this.data = data;
        }
    }

    public static final class Builder {
        public final Context context;
        public SamplesReadyCallback samplesReadyCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(samplesReadyCallback);
        }
    }

    final SamplesReadyCallback samplesCallback;
    private volatile boolean muted;
    private volatile boolean released;

    private JavaAudioDeviceModule(SamplesReadyCallback samplesCallback) {
        this.samplesCallback = samplesCallback;
    }

    /** Mutes or unmutes the microphone. */
    public void setMicrophoneMute(boolean mute) {
        muted = mute;
    }

    public boolean isMicrophoneMuted() {
        return muted;
    }

    /** Releases the device. */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
