/*
 * Plays 16-bit mono PCM by streaming bytes into an Android AudioTrack. configure sizes the buffer
 * and builds the track, using audio attributes when they are set and the legacy stream type
 * otherwise. setAudioAttributes and applyDefaultAttributes release the current track and build a
 * new one with the same stream type and sample rate. Each new track gets a forwarding listener
 * that relays marker and periodic events to whatever playbackListener holds at that moment. The
 * playback controls act only while a track exists and is initialized.
 */
package wx;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.AudioTrack.OnPlaybackPositionUpdateListener;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * audio player core implement class
 */
public class AudioPlayer implements Player {
    /**
     * lower bound for the AudioTrack buffer size
     */
    public final int minBufferSize = 6240;
    /**
     * Buffer size in bytes passed to AudioTrack, already clamped and doubled by configure.
     */
    public int bufferSize;
    public AudioTrack audioTrack;

    public int streamType;
    /**
     * Overwritten by every configure call; the one-argument constructor passes 16000.
     */
    public int sampleRate = 16000;
    public final int channelMask = AudioFormat.CHANNEL_OUT_MONO;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Null until setAudioAttributes is called, so tracks built by the constructors use the
     * stream-type form.
     */
    public AudioAttributes audioAttributes;
    public OnPlaybackPositionUpdateListener playbackListener;

    public AudioPlayer(int streamType) {
        this.configure(streamType, 16000);
    }

    public AudioPlayer(int streamType, int sampleRateInHz) {
        this.configure(streamType, sampleRateInHz);
    }

    public final void configure(int streamType, int sampleRateInHz) {
        this.sampleRate = sampleRateInHz;
        this.streamType = streamType;
        StringBuilder sb = new StringBuilder()
                .append("   streamType : ").append(streamType)
                .append(", sampleRateInHz:").append(sampleRateInHz);
        // If the platform reports 1280 bytes, the clamp below raises it to 6240 and doubling gives
        // 12480; a report of 8000 becomes 16000. A negative error code from getMinBufferSize also
        // falls back to 6240.
        this.bufferSize = AudioTrack.getMinBufferSize(this.sampleRate, this.channelMask, encoding);

        SpeechLogger.logD("min buffer size = " + bufferSize);
        bufferSize = (minBufferSize >= bufferSize) ? minBufferSize : bufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);

        bufferSize = bufferSize * 2;
        if (audioAttributes != null) {
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setSampleRate(this.sampleRate)
                    .setChannelMask(this.channelMask)
                    .setEncoding(encoding)
                    .build();
            audioTrack = new AudioTrack(audioAttributes, audioFormat, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
        } else {
            audioTrack = new AudioTrack(this.streamType, this.sampleRate,
                    this.channelMask, encoding, bufferSize, AudioTrack.MODE_STREAM);
        }
        // Registered again on every rebuilt track; because playbackListener is read at event time,
        // a listener set before or after a rebuild keeps receiving callbacks.
        audioTrack.setPlaybackPositionUpdateListener(new OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                if (playbackListener != null) {
                    playbackListener.onMarkerReached(track);
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (playbackListener != null) {
                    playbackListener.onPeriodicNotification(track);
                }
            }
        });
    }

    /**
     * apply default attribute
     */
    public void applyDefaultAttributes() {
        // Goes through setAudioAttributes, so the current track is released and recreated.
        setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
    }

    /**
     * Returns what AudioTrack.write returns, normally the byte count, or 0 when there is no track
     * or the write throws.
     */
    public synchronized int write(byte[] audioData) {
        int playSize = 0;
        try {
            if (audioTrack != null) {
                playSize = audioTrack.write(audioData, 0, audioData.length);
            }
        } catch (Exception e) {
        }
        return playSize;
    }

    /**
     * set the audio attributes and rebuild the track
     *
     * @param attributes the attributes
     */
    public synchronized void setAudioAttributes(AudioAttributes attributes) {
        SpeechLogger.logD("setAudioAttributes: " + attributes);
        audioAttributes = attributes;
        // Releases the old track before configure replaces the field, so its native resources are
        // freed.
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        this.configure(streamType, sampleRate);
    }

    /** Drops what was written and not yet played. */
    public synchronized void flush() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.flush();
        }
    }

    @Override
    public void seek(int position) {
    }

    public void setPlaybackListener(OnPlaybackPositionUpdateListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    @Override
    public synchronized void play() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            // Skips the call when the track is already playing, so repeated play calls do nothing
            // extra.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }
    }

    @Override
    public synchronized void release() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
        }
        // Cleared even when the track was not initialized; afterwards write returns 0 and the
        // controls do nothing until setAudioAttributes builds a new track.
        audioTrack = null;
    }

    @Override
    public synchronized void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }
}
