/*
 * A FIFO of audio chunks. write wraps each byte array in an AudioChunk stamped with a running
 * index and the current progress, then queues it. getChunk blocks until a chunk is available and
 * counts it as consumed. isDrained turns true only after setLastData(true), once every written
 * chunk has been taken and the queue is empty. clear empties the queue and then calls reset, which
 * zeroes the counters and the last-data flag so the next sequence starts again at index 0.
 */
package nx;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;

import lx.AudioBuffer;
import lx.AudioChunk;

/**
 * 顺序块的音频缓存
 */
public class ChunkAudioBuffer implements AudioBuffer {
    public boolean lastData;
    public int consumedCount;
    public int writtenCount;
    public int progress;
    public LinkedBlockingQueue<AudioChunk> chunks = new LinkedBlockingQueue<AudioChunk>();

    public int getProgress() {
        return progress;
    }

    @Override
    public synchronized void write(byte[] data) {
        AudioChunk chunk = new AudioChunk();
        chunk.audioData = data;
        // The index counts writes since the last reset, so the third write after a reset gets
        // index 2.
        chunk.index = writtenCount;
        chunk.progress = progress;
        enqueue(chunk);
        writtenCount++;
    }

    public int getWrittenCount() {
        return writtenCount;
    }

    @Override
    public void setLastData(boolean value) {
        lastData = value;
    }

    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public AudioChunk getChunk() {
        AudioChunk chunk = null;
        try {
            // take blocks the calling thread until a chunk is queued; on interruption the flag is
            // restored and null is returned, so callers must handle null.
            chunk = chunks.take();
            consumedCount++;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return chunk;
    }

    @Override
    public boolean isDrained() {
        // With lastData true, 3 written, 3 consumed and an empty queue this is true; a queued
        // chunk or an unset flag keeps it false.
        return lastData && consumedCount >= writtenCount && chunks.isEmpty();
    }

    public int getConsumedCount() {
        return consumedCount;
    }

    public boolean isLastData() {
        return lastData;
    }

    @Override
    public synchronized void clear() {
        if (chunks != null) {
            chunks.clear();
        }
        reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + chunks.size());
    }

    public void enqueue(AudioChunk chunk) {
        synchronized (chunks) {
            chunks.add(chunk);
        }
    }

    @Override
    public synchronized void reset() {
        writtenCount = 0;
        progress = 0;
        consumedCount = 0;
        lastData = false;
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public boolean isEmpty() {
        return chunks.isEmpty();
    }

    @Override
    public void stop() {
    }
}
