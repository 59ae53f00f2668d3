/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see org.kefuwebrtc.PeerConnection): the audio device module, a plain device. It plays and records
 * nothing and captures no buffers for its samples callback (e); it keeps the microphone's mute (a) and
 * its release (b).
 */
package org.kefuwebrtc.audio;

import android.content.Context;

public final class JavaAudioDeviceModule {

    public interface SamplesReadyCallback {
        void a(AudioSamples samples);
    }

    /** One captured buffer: a its format (2: 16-bit PCM), b channels, c sample rate, d the bytes. */
    public static final class AudioSamples {
        public final int a;
        public final int b;
        public final int c;
        public final byte[] d;

        public AudioSamples(int format, int channels, int sampleRate, byte[] data) {
            this.a = format;
            this.b = channels;
            this.c = sampleRate;
            this.d = data;
        }
    }

    public static final class Builder {
        public final Context a;
        public SamplesReadyCallback e;

        public Builder(Context context) {
            this.a = context;
        }

        public JavaAudioDeviceModule a() {
            return new JavaAudioDeviceModule(e);
        }
    }

    final SamplesReadyCallback samplesCallback;
    private volatile boolean muted;
    private volatile boolean released;

    private JavaAudioDeviceModule(SamplesReadyCallback samplesCallback) {
        this.samplesCallback = samplesCallback;
    }

    /** Mutes or unmutes the microphone. */
    public void a(boolean mute) {
        muted = mute;
    }

    public boolean isMicrophoneMuted() {
        return muted;
    }

    /** Releases the device. */
    public void b() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
