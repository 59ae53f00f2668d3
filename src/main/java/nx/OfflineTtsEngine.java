/*
 * Adapts an OfflineSynthesizer to TtsEngine and also acts as an AudioBuffer, forwarding every
 * buffer call to a ChunkAudioBuffer. The synthesizer is built with this object as its audio-data
 * callback, so each synthesized block arrives in onAudioData. There it is resampled for the
 * listener when the model rate is not 16 kHz, and its original bytes are queued for getChunk. When
 * the synthesizer reports idle, the buffer is flagged as holding its last data, so isDrained can
 * turn true once consumers empty it. synthesize and cancel both stop the synthesizer and clear the
 * buffer.
 */
package nx;

import android.content.Context;

import com.didi.speechsynthesizer.config.EngineConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.weltetor.didispeech.jni.ResampleJni;

import lx.AudioBuffer;
import lx.AudioChunk;
import lx.AudioListener;
import lx.OfflineSynthesizer;
import lx.TtsEngine;

import mx.AudioDataListener;
import mx.ModelRegistry;

/**
 * TtsEngine implementation backed by {@link OfflineSynthesizer}.
 * <p>
 * Wraps the lower-level synthesizer with audio buffering and resampling logic,
 * exposing a higher-level TTS engine interface and also acting as the AudioBuffer
 * for incoming audio chunks.
 */
public class OfflineTtsEngine implements TtsEngine, AudioBuffer, AudioDataListener {
    /** Underlying offline synthesizer responsible for text-to-speech work. */
    public OfflineSynthesizer synthesizer;
    /**
     * Receives a resampled copy of each block in onAudioData; it is also handed to the synthesizer
     * in setListener.
     */
    public AudioListener listener;
    /**
     * Created on the first block that needs conversion and reused for later ones.
     */
    public ResampleJni resampler;
    /**
     * A one-element array passed to every native resample call and reused across calls.
     */
    public final int[] progressHolder = new int[1];
    /**
     * Stored by setAutoPlay but not read in this class.
     */
    public boolean autoPlay;
    /** Shared buffer holding synthesized audio until it is consumed. */
    public AudioBuffer audioBuffer = new ChunkAudioBuffer();

    /**
     * The idle callback is the only place here that marks the buffer's data as complete.
     */
    public OfflineTtsEngine(Context ctx, EngineConfig ec) {
        synthesizer = new OfflineSynthesizer(ctx, ec, this);
        synthesizer.setIdleListener(new OfflineSynthesizer.IdleListener() {
            @Override
            public void onIdle() {
                audioBuffer.setLastData(true);
            }
        });
    }

    @Override
    public void cancel() {
        synthesizer.stop();
        // The synthesizer is stopped first, then queued audio is discarded and the buffer's
        // counters are reset by clear.
        audioBuffer.clear();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public int getEngineType() {
        return 1;
    }

    public final byte[] resample(byte[] sourceAudioByte) {
        // At 16 kHz the same array is returned unchanged, without allocation.
        if (currentSampleRate() == 16000) {
            return sourceAudioByte;
        }
        if (resampler == null) {
            // Any rate other than 16 kHz is treated as 24 kHz input.
            resampler = new ResampleJni(24000, 16000);
        }
        // 24 kHz -> 16 kHz shrinks the data to two thirds
        byte[] resampledBuf = new byte[(int) Math.ceil(sourceAudioByte.length * 0.6666666666666666)];
        // For example, 4800 input bytes get a 3200-byte output; ceil rounds partial sizes up, so
        // 1001 bytes give 668.
        resampler.resample(sourceAudioByte, sourceAudioByte.length, resampledBuf, progressHolder);
        return resampledBuf;
    }

    public final int currentSampleRate() {
        return ModelRegistry.getInstance().getSampleRate();
    }

    @Override
    public int onAudioData(byte[] data, int index) {
        if (listener != null) {
            byte[] out = resample(data);
            // The listener gets the 16 kHz copy, while the buffer below stores the original bytes
            // at the model's rate.
            listener.onAudio(null, out, false, index);
        }
        audioBuffer.write(data);
        // The return value is always 0 here.
        return 0;
    }

    @Override
    public void playSimple(String text, boolean isAppend, String utteranceId) {
    }

    @Override
    public int queryTextStatus(String text) {
        return synthesizer.queryText(text);
    }

    @Override
    public void write(byte[] data) {
        audioBuffer.write(data);
    }

    @Override
    public AudioBuffer asAudioBuffer() {
        return this;
    }

    @Override
    public void setLastData(boolean value) {
        audioBuffer.setLastData(value);
    }

    @Override
    public boolean hasData() {
        return audioBuffer.hasData();
    }

    @Override
    public AudioChunk getChunk() {
        return audioBuffer.getChunk();
    }

    @Override
    public boolean isDrained() {
        return audioBuffer.isDrained();
    }

    @Override
    public void release() {
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        // cancel runs first so synthesis stops and the buffer is emptied before the synthesizer's
        // resources are released.
        cancel();
        synthesizer.release();
    }

    @Override
    public void playExtended(String text, boolean isAppend, String utteranceId, String sn, String userId) {
        // sn and userId are ignored; the call goes straight to playSimple.
        playSimple(text, isAppend, utteranceId);
    }

    @Override
    public int getStatus(boolean useDsp) {
        return synthesizer.prepare(useDsp);
    }

    @Override
    public void setSpeed(int word) {
    }

    @Override
    public void setListener(AudioListener listener) {
        this.listener = listener;
        synthesizer.setListener(listener);
    }

    @Override
    public void synthesize(String text, String name) {
        // Clearing first resets the chunk index to 0 and drops the last-data flag before the new
        // text starts.
        audioBuffer.clear();
        synthesizer.stop();
        synthesizer.synthesize(text, name);
    }

    @Override
    public void clear() {
        audioBuffer.clear();
    }

    @Override
    public void reset() {
        audioBuffer.reset();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
