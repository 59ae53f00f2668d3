/*
 * Abstract base holding player state shared with subclasses: chunks keyed by index in a
 * SparseArray, the current index, the active and autoPlay flags, and a listener. Access to chunks
 * here synchronizes on the array itself. Several Player and AudioBuffer methods get defaults here
 * (write, pause and stop do nothing, getDelay and getStatus return 0, getBuffer returns null),
 * while prepare, play, setSpeed, cancel, getQueueSize and the remaining buffer methods are left to
 * subclasses.
 */
package lx;

import android.content.Context;
import android.util.SparseArray;

/**
 * 自定义播放器抽象类。
 * 
 *
 */
public abstract class BasePlayer implements Player,AudioBuffer{

    public int index;

    public com.didi.speechsynthesizer.config.PlayerConfig config;

    public boolean autoPlay = false;

    public SparseArray<AudioChunk> chunks;

    public boolean active;

    public static boolean enabled = true;

    public Context context;

    public PlayListener listener;


    public BasePlayer(Context context, com.didi.speechsynthesizer.config.PlayerConfig config) {
        // reset creates chunks on first call, so it must run before anything touches chunks.
        reset();
        this.context = context;
        this.config = config;
    }

    @Override
    public void setAutoPlay(boolean needPlay) {
        autoPlay = needPlay;
    }

    @Override
    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDelay(String utteranceId) {
        return 0;
    }

    @Override
    public void write(byte[] buffer) {

    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean hasData() {
        // Looks at the chunk after index: with index 0 this is true only when chunk 1 is stored.
        boolean hasData = false;
        synchronized (chunks) {
            if (chunks.get(index + 1) != null) {
                hasData = true;
            }
        }

        return hasData;
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void playExtended(String text, boolean flush, String utteranceId, String asrLogId, String ttsLogId) {
        // asrLogId and ttsLogId are dropped.
        play(text,flush,utteranceId);
    }

    @Override
    public AudioBuffer getBuffer() {
        return null;
    }

    @Override
    public int getStatus(boolean objectText) {
        return 0;
    }

    /**
     * Once created, the same SparseArray is kept and only cleared under its lock, so threads
     * synchronizing on chunks keep one shared lock.
     */
    @Override
    public void reset() {
        index = 0;
        active = false;
        if (chunks == null) {
            chunks = new SparseArray<>();
        } else {
            synchronized (chunks) {
                chunks.clear();
            }
        }
    }
}
