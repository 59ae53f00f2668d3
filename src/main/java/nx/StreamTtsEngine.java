/*
 * Adapts a TtsStreamController to TtsEngine and acts as an AudioBuffer by forwarding buffer calls
 * to a StreamAudioBuffer. The controller calls onAudioData with this object as its audio-data
 * listener. Blocks tagged neither 0 nor the current taskId are dropped; the rest are resampled for
 * the listener and queued in their original form. A session starts with playExtended, which clears
 * the buffer for a new request or reopens it for an append, and it grows through appendText under
 * the same taskId. The controller's finish callback marks the buffer's last data.
 */
package nx;

import android.content.Context;

import com.didi.speechsynthesizer.config.EngineConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.weltetor.didispeech.jni.ResampleJni;

import lx.AudioBuffer;
import lx.AudioChunk;
import lx.AudioListener;
import lx.TtsEngine;
import lx.TtsStreamController;

import mx.AudioDataListener;
import mx.ModelRegistry;

/**
 * TtsEngine implementation that streams text/audio data.
 * <p>
 * Maintains a {@link StreamAudioBuffer} as its audio playback queue while delegating
 * actual TTS calls to {@link TtsStreamController}.
 */
public class StreamTtsEngine implements TtsEngine, AudioBuffer, AudioDataListener {
    /** Controller coordinating backend stream requests and listener callbacks. */
    public final TtsStreamController controller;
    /**
     * Gets a resampled copy of each accepted block; it is also registered with the controller in
     * setListener.
     */
    public AudioListener listener;
    /**
     * Created on the first block that needs conversion and reused afterwards.
     */
    public ResampleJni resampler;
    public final int[] progressHolder = new int[1];
    /**
     * Stored by setAutoPlay but not read in this class.
     */
    public boolean autoPlay;
    /** Shared audio buffer that streams into playback. */
    public final AudioBuffer audioBuffer = new StreamAudioBuffer();
    /** Task identifier used to filter chunks. */
    public int taskId;

    /**
     * Only the finish callback sets the buffer's last-data flag to true; playExtended resets it
     * for appends.
     */
    public StreamTtsEngine(Context ctx, EngineConfig ec) {
        controller = new TtsStreamController(ctx, ec, this);
        controller.setFinishListener(new TtsStreamController.FinishListener() {
            @Override
            public void onFinish() {
                SpeechLogger.logD("------  onFinish  receive ---------");
                audioBuffer.setLastData(true);
            }
        });
    }

    @Override
    public void cancel() {
        // The controller is stopped before the buffer's queued audio is discarded.
        controller.stop();
        audioBuffer.clear();
        SpeechLogger.logD("  ----------stream data cancel---------  ");
    }

    @Override
    public int getEngineType() {
        return 4;
    }

    private int currentSampleRate() {
        return ModelRegistry.getInstance().getSampleRate();
    }

    private byte[] resample(byte[] sourceAudioByte) {
        // At 16 kHz the source array is returned as is.
        if (currentSampleRate() == 16000) {
            return sourceAudioByte;
        }
        if (resampler == null) {
            // Any other rate is assumed to be 24 kHz.
            resampler = new ResampleJni(24000, 16000);
        }
        // 24 kHz -> 16 kHz shrinks the data to two thirds
        byte[] resampledBuf = new byte[(int) Math.ceil(sourceAudioByte.length * 0.6666666666666666)];
        // For example, 4800 bytes of 24 kHz audio get a 3200-byte buffer; 1001 bytes round up to
        // 668.
        resampler.resample(sourceAudioByte, sourceAudioByte.length, resampledBuf, progressHolder);
        return resampledBuf;
    }

    /**
     * Appends additional text to the current stream task.
     *
     * @param text incremental text chunk to synthesize.
     */
    public void appendText(String text) {
        // The current taskId is sent with the text, so its audio passes the filter in onAudioData.
        controller.appendText(text, taskId);
    }

    /**
     * Sets a stream identifier used to filter incoming audio chunks.
     * Only chunks tagged 0 or with a matching taskId will be processed.
     *
     * @param id the stream id to filter by
     */
    public void setTaskId(int id) {
        // playExtended and appendText both send this value, so it must be set before they are
        // called for a new stream.
        taskId = id;
        SpeechLogger.logD("tts stream data set taskId: " + id);
    }

    @Override
    public int onAudioData(byte[] data, int index) {
        // 只有当taskId为0或匹配时才接收数据
        if (index != 0 && index != taskId) {
            // With taskId 7, blocks tagged 0 or 7 pass; a block tagged 5 is logged and reaches
            // neither the listener nor the buffer.
            SpeechLogger.logD("tts stream discard data due to taskId mismatch: received=" + index + ", current=" + taskId);
            return 0;
        }
        if (listener != null) {
            byte[] out = resample(data);
            // The listener receives the 16 kHz copy, while the buffer stores the original bytes.
            listener.onAudio(null, out, false, index);
        }
        audioBuffer.write(data);
        return 0;
    }

    @Override
    public void playSimple(String text, boolean isAppend, String utteranceId) {
        SpeechLogger.logD("tts stream server inner");
        // No session or user id is passed on this path.
        playExtended(text, isAppend, utteranceId, null, null);
    }

    @Override
    public int queryTextStatus(String text) {
        // Always 0 for this engine; no query is made.
        return 0;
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
        SpeechLogger.logD("stream set last data=" + value);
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
    }

    @Override
    public void playExtended(String text, boolean isAppend, String utteranceId, String sn, String userId) {
        // A new request discards queued audio; an append keeps it but clears the last-data flag
        // left by an earlier finish callback, since more audio follows.
        if (!isAppend) {
            audioBuffer.clear();
        } else {
            audioBuffer.setLastData(false);
        }
        SpeechLogger.logD("tts stream data startSynthesize isAppend=" + isAppend + ", taskId=" + taskId + ", sessionId=" + sn + ", uid=" + userId);
        // The text is tagged with taskId so that onAudioData accepts its audio.
        controller.startSynthesize(text, taskId, sn, userId);
    }

    @Override
    public int getStatus(boolean useDsp) {
        // Always 0; useDsp is ignored.
        return 0;
    }

    @Override
    public void setListener(AudioListener listener) {
        this.listener = listener;
        controller.setAudioListener(listener);
    }

    @Override
    public void synthesize(String text, String name) {

    }

    @Override
    public void clear() {
        audioBuffer.clear();
    }

    @Override
    public void setSpeed(int word) {
        // The argument is forwarded to the controller's finishSynthesize; no speed is stored here.
        controller.finishSynthesize(word);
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
