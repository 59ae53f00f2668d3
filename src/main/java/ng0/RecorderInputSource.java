package ng0;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * The microphone as 16 kHz mono 16-bit PCM. start fails with an IOException when the microphone
 * cannot be opened (no permission, or held by another recorder).
 */
public class RecorderInputSource implements AudioInputSource {
    private static final int SAMPLE_RATE = 16000;
    private AudioRecord record;

    @Override
    public int start() throws IOException {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("microphone not initialized");
            }
            record.startRecording();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        return record.getAudioSessionId();
    }

    @Override
    public int read(byte[] buffer) {
        AudioRecord record = this.record;
        return record == null ? -1 : record.read(buffer, 0, buffer.length);
    }

    /** The microphone takes no PCM. */
    @Override
    public void write(byte[] buffer, int offset, int length) {
    }

    /** The microphone's level is the system's. */
    @Override
    public void setVolume(int level) {
    }

    @Override
    public synchronized void stop() {
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            record.release();
            record = null;
        }
    }
}
