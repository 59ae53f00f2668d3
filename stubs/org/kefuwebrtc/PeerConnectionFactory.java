/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): the factory. initialize(options) initializes the engine, which a factory needs;
 * it makes the microphone's source and track and the connections. It has no native stages to report
 * (nativeStages is empty).
 */
package org.kefuwebrtc;

import android.content.Context;

import org.kefuwebrtc.audio.JavaAudioDeviceModule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PeerConnectionFactory {

    public static final class InitializationOptions {
        public static final class Builder {
            public final Context context;
            public String fieldTrials = "";
            public boolean enableInternalTracer;

            public Builder(Context context) {
                this.context = context;
            }
        }

        final Context context;

        public InitializationOptions(Context context, String fieldTrials, boolean enableInternalTracer) {
            this.context = context;
        }
    }

    public static final class Options {
    }

    public static final class Builder {
        public Options options;
        public JavaAudioDeviceModule audioDeviceModule;

        public Builder(int flags) {
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a "
                        + "PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    private static volatile boolean initialized;
    private static final AtomicLong HANDLES = new AtomicLong(1);

    /** The native stages of the factory's creation, by name (none here). */
    public final Map<String, Long> nativeStages = new LinkedHashMap<>();
    private boolean disposed;

    private PeerConnectionFactory() {
    }

    /** Initializes the engine. */
    public static void initialize(InitializationOptions options) {
        if (options == null || options.context == null) {
            throw new IllegalArgumentException("no context");
        }
        initialized = true;
    }

    /** Makes the microphone's source. */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(HANDLES.incrementAndGet());
    }

    /** Makes the microphone's track of a source. */
    public AudioTrack createAudioTrack(AudioSource source) {
        if (source == null) {
            throw new IllegalArgumentException("no source");
        }
        return new AudioTrack(HANDLES.incrementAndGet());
    }

    /** Makes a connection; none once the factory is disposed of. */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return disposed ? null : new PeerConnection(configuration, observer);
    }

    /** Disposes of the factory. */
    public void dispose() {
        disposed = true;
    }
}
