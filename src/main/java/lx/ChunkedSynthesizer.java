/*
 * Turns text into a stream of numbered audio chunks. It hands the text to a SpeechRequestQueue
 * engine and takes back each chunk through onChunkReady. Each chunk goes to the listener as
 * progress and data, then is stored in the shared chunks array under its absolute index. Readers
 * take chunks in order through getChunk. A negative chunk index marks the final chunk: it sets
 * active and fires onComplete. Code that touches the chunk array locks on the array itself.
 */
package lx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import speech.SpeechRequestQueue;

public class ChunkedSynthesizer extends BaseSynthesizer {
    public static FileOutputStream logStream;
    public String text;
    public SpeechRequestQueue engine;
    public Handler handler;
    public int lastIndex;

    public ChunkedSynthesizer(Context context, SynthesizerConfig config) {
        super(context, config);
    }

    // A negative index marks the last chunk; chunks are stored by their absolute index.
    private void storeChunk(AudioChunk audioChunk) {
        // The final-chunk flag passed to onData is true only for a negative index, and onData runs
        // before the chunk is stored.
        this.listener.onData(this, audioChunk.audioData, audioChunk.index < 0, 0);
        synchronized (this.chunks) {
            SparseArray<AudioChunk> sparseArray = this.chunks;
            int abs = Math.abs(audioChunk.index);
            AudioChunk chunk = null;
            // If chunks are not kept, null is stored under the index, so the slot still counts as
            // received but holds no audio. For example, chunk -3 stores key 3.
            if (this.keepChunks) {
                chunk = audioChunk;
            }
            sparseArray.put(abs, chunk);
        }
        // Message 1 is sent only while chunks are not kept and the final chunk has not yet
        // arrived.
        if (!this.keepChunks && !this.active) {
            this.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void cancel() {
        SpeechRequestQueue currentEngine = this.engine;
        if (currentEngine != null) {
            currentEngine.cancel();
        }
    }

    // Returns the smallest index from 1 upwards that is neither in the given set nor among the stored chunks.
    public int nextMissingIndex(Set<Integer> set) {
        // The given set is merged with every stored chunk index into one sorted set.
        TreeSet treeSet = new TreeSet();
        if (set != null) {
            treeSet.addAll(set);
        }
        synchronized (this.chunks) {
            for (int i = 0; i < this.chunks.size(); i++) {
                treeSet.add(this.chunks.keyAt(i));
            }
        }
        Iterator it = treeSet.iterator();
        int next = 1;
        // The loop walks the sorted values while they run 1, 2, 3 without a gap. For {1,2,4} it
        // stops at 4 and returns 3. An empty set, or a set starting at 0, returns 1.
        while (it.hasNext() && next == ((Integer) it.next()).intValue()) {
            next++;
        }
        return next;
    }

    public final void updateLastIndex(AudioChunk audioChunk) {
        int index = audioChunk.index;
        // For a negative index, its absolute value becomes lastIndex: -5 gives 5, marks the stream
        // active and reports completion. Otherwise lastIndex only ever grows.
        if (index < 0) {
            this.lastIndex = -index;
            this.active = true;
            this.listener.onComplete(this, 0, "");
        } else if (index > this.lastIndex) {
            this.lastIndex = index;
        }
    }

    public final void ensureEngine() {
        // One engine is reused across plays, reset rather than rebuilt, and gets this object and
        // the listener for its callbacks.
        if (this.engine == null) {
            this.engine = new SpeechRequestQueue(this.context, this.config, this, this.listener);
        } else {
            this.engine.reset();
        }
    }

    public String getText() {
        return this.text;
    }

    @SuppressLint("NewApi")
    public void onChunkReady(AudioChunk audioChunk) {
        SpeechLogger.logI("get audio data length: " + audioChunk.audioData.length);
        int progress = audioChunk.progress;
        SpeechLogger.logV("new_progress_callback: " + progress);
        this.listener.onProgress(this, progress);
        // updateLastIndex runs before storeChunk, so on the final chunk active is already true and
        // storeChunk sends no handler message. onComplete also fires before that chunk's onData.
        updateLastIndex(audioChunk);
        storeChunk(audioChunk);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void playSimple(String text, boolean flag, String extra) {
    }

    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public void play(String text, String extra) {
        playText(text);
    }

    @Override
    public AudioChunk getChunk() {
        synchronized (this.chunks) {
            if (hasData()) {
                // The slot just after the read position is read, then the position moves on. The
                // chunk can be null when chunks are not kept.
                AudioChunk chunk = this.chunks.get(this.index + 1);
                this.index++;
                // Once the reader has drained the stored chunks and the final chunk is still to
                // come, message 1 goes to the handler.
                if (!hasData() && !this.active) {
                    this.handler.sendEmptyMessage(1);
                }
                return chunk;
            }
        }
        return null;
    }

    @Override
    public boolean isLastChunk() {
        // This is true only after the final chunk has arrived and the read position equals the end
        // of the gap-free run. With chunks 1 to 5 stored, nextMissingIndex gives 6, so index 5 is
        // last.
        if (!this.active || this.index != nextMissingIndex(null) - 1) {
            return false;
        }
        return true;
    }

    @Override
    public int getLastIndex() {
        return 0;
    }

    public void playText(String text) {
        // State is cleared before the engine is prepared and the text is submitted, so counters
        // from the previous play do not carry over.
        reset();
        ensureEngine();
        this.engine.submitText(text);
        this.engine.start();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void reset() {
        // lastIndex is cleared here, and the rest of the state is cleared by the base reset.
        this.lastIndex = 0;
        super.reset();
    }
}
