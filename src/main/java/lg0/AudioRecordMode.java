/*
 * Process-wide singleton that owns one audio input source and a worker loop on a single thread.
 * The loop reads 320-byte frames and hands each one to every registered FrameFeedCallback.
 * startRecord picks and starts the source, then submits the loop. Removing the last listener stops
 * the source, and clearing running ends the loop. The listeners set is also the lock that orders
 * start and stop transitions. PCM can enter two ways: onPcmFeed writes into the current source,
 * and writePcm writes into the shared AudioStreamPipe.
 */
package lg0;

import android.os.SystemClock;

import ig0.AudioFrameBuffers;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pg0.Logger;

public class AudioRecordMode implements Runnable, AudioFrameBuffers.Input {
    public int audioSessionId;
    /**
     * The same array is reused for every read and passed to listeners, so a listener must consume
     * it inside onPcmFeed before the next read overwrites it.
     */
    public final byte[] buffer;
    public final Set<AudioFrameBuffers.FrameFeedCallback> listeners;
    public final String logTag;
    public ng0.AudioInputSource source;
    /**
     * Volatile so the worker thread sees a stop made by another thread.
     */
    public volatile boolean running;
    /**
     * When above zero, stopping also clears the buffered bytes in AudioStreamPipe.
     */
    public volatile int keepAliveCount;
    public volatile boolean recordMode;
    /**
     * Single worker thread, so a second submitted loop only runs after the previous one returns.
     */
    public final ExecutorService executor;

    public static final class Holder {
        public static AudioRecordMode instance = new AudioRecordMode();
    }

    public static AudioRecordMode getInstance() {
        return Holder.instance;
    }

    public AudioRecordMode() {
        this.logTag = "AudioRecordMode--->";
        this.listeners = new HashSet();
        this.buffer = new byte[320];
        this.executor = Executors.newSingleThreadExecutor();
        this.running = false;
        this.recordMode = false;
        this.keepAliveCount = 0;
        this.audioSessionId = 0;
    }

    @Override
    public void setInputCallback(AudioFrameBuffers.FrameFeedCallback callback) {
        // Despite its name, this removes the callback. When the set becomes empty it stops the
        // source and clears running, which ends the loop, but it keeps the source reference and
        // does not reset the pipe, unlike detachListener.
        synchronized (this.listeners) {
            this.listeners.remove(callback);
            ng0.AudioInputSource source = this.source;
            if (this.listeners.isEmpty() && source != null) {
                source.stop();
                this.running = false;
            }
        }
    }

    public void setVolume(int level) {
        // Requires a started source; source is null before the first startRecord and after a stop.
        this.source.setVolume(level);
    }

    public void writePcm(byte[] buffer, int length) {
        // Writes only while running, and only to the shared pipe. An IOException is dropped, so
        // that chunk is lost.
        if (this.running) {
            try {
                AudioStreamPipe pipe = AudioStreamPipe.getInstance();
                pipe.write(buffer, 0, length);
            } catch (IOException e) {
            }
        }
    }

    public void startRecord(boolean recordMode) throws IOException {
        Logger.info("AudioRecordMode--->startRecord called, isRecord: " + recordMode + ", isRunning: " + this.running);
        // A mode change while running stops the current source first. For example, running in
        // record mode then calling startRecord(false) clears running, and a FedPcmInputSource is
        // created below.
        if (this.recordMode != recordMode && this.running) {
            Logger.info("AudioRecordMode--->force change record status");
            stopInternal();
        }
        if (!this.running) {
            synchronized (this.listeners) {
                // Rechecked under the lock so two concurrent callers create only one source and
                // one loop.
                if (!this.running) {
                    this.recordMode = recordMode;
                    Logger.info("AudioRecordMode--->Creating input stream, isRecord: " + recordMode);
                    // Record mode captures from the recorder; otherwise PCM is written in through onPcmFeed
                    if (recordMode) {
                        this.source = new ng0.RecorderInputSource();
                    } else {
                        this.source = new ng0.FedPcmInputSource();
                    }
                    Logger.info("AudioRecordMode--->Starting input stream...");
                    this.audioSessionId = this.source.start();
                    Logger.info("AudioRecordMode--->Input stream started, audioSessionId: " + this.audioSessionId);
                    // Set before submitting, otherwise the loop would see running false and exit
                    // at once.
                    this.running = true;
                    this.executor.submit(this);
                    Logger.info("AudioRecordMode--->Audio record thread submitted");
                }
            }
        }
    }

    public final void stopInternal() {
        synchronized (this.listeners) {
            ng0.AudioInputSource source = this.source;
            if (source != null) {
                source.stop();
                if (this.keepAliveCount > 0) {
                    AudioStreamPipe.getInstance().reset();
                }
                // Clearing running ends the loop after its current pass, and the null source makes
                // the next startRecord build a fresh one.
                this.running = false;
                this.source = null;
            }
        }
    }

    @Override
    public void attachListener(AudioFrameBuffers.FrameFeedCallback callback) {
        synchronized (this.listeners) {
            this.listeners.add(callback);
        }
    }

    public void detachListener(AudioFrameBuffers.FrameFeedCallback callback, boolean detachAll) {
        synchronized (this.listeners) {
            // With detachAll the given callback is ignored and every listener is removed.
            if (detachAll) {
                this.listeners.clear();
            } else {
                this.listeners.remove(callback);
            }
            ng0.AudioInputSource source = this.source;
            // The last listener leaving stops and drops the source, which also stops the loop.
            if (this.listeners.isEmpty() && source != null) {
                source.stop();
                if (this.keepAliveCount > 0) {
                    AudioStreamPipe.getInstance().reset();
                }
                this.running = false;
                this.source = null;
            }
        }
    }

    public void setKeepAliveCount(int count) {
        this.keepAliveCount = count;
    }

    /**
     * Passes length, so only the valid bytes of the array are written.
     */
    @Override
    public void onPcmFeed(byte[] buffer, int length) {
        if (this.running) {
            try {
                ng0.AudioInputSource source = this.source;
                if (source != null) {
                    // Writes into whatever source is current in either mode; any exception is
                    // dropped.
                    source.write(buffer, 0, length);
                }
            } catch (Exception e) {
            }
        }
    }

    public int getAudioSessionId() {
        return this.audioSessionId;
    }

    /**
     * The loop ends when running is cleared. While the listener set is empty it waits without
     * reading.
     */
    @Override
    public void run() {
        while (this.running) {
            // With no listeners it polls every 5 ms without reading, so no frames are consumed.
            if (this.listeners.isEmpty()) {
                SystemClock.sleep(5L);
                continue;
            }
            try {
                ng0.AudioInputSource source = this.source;
                if (source != null) {
                    // Fills at most 320 bytes. A positive count is fanned out; zero or less waits
                    // 5 ms and retries.
                    int size = source.read(this.buffer);
                    if (size > 0) {
                        // Callbacks run under this lock on the worker thread, so they must not add
                        // or remove listeners. The iterator would throw, and the catch below would
                        // stop recording.
                        synchronized (this.listeners) {
                            Iterator<AudioFrameBuffers.FrameFeedCallback> it = this.listeners.iterator();
                            while (it.hasNext()) {
                                AudioFrameBuffers.FrameFeedCallback callback = it.next();
                                // Rechecked per callback so a stop in the middle of a fan-out
                                // skips the remaining listeners.
                                if (this.running) {
                                    callback.onPcmFeed(this.buffer, size);
                                }
                            }
                        }
                    } else {
                        SystemClock.sleep(5L);
                    }
                }
            } catch (Throwable e) {
                // Any failure in reading or in a callback ends the loop and releases the source.
                this.running = false;
                ng0.AudioInputSource source = this.source;
                if (source != null) {
                    source.stop();
                    this.source = null;
                }
                e.printStackTrace();
                Logger.error("AudioRecordMode--->" + e.toString());
            }
        }
    }
}
