/*
 * Streams synthesized speech from an AudioBuffer into an AudioPlayer created with 16000 as its
 * second argument. play starts a FeedTask on a single-thread executor that loops while the state
 * is playing, taking chunks from the buffer and writing them to the player. Bytes the player does
 * not accept, or that arrive while paused, are kept in pendingData and written first on the next
 * pass. When the buffer reports drained and nothing is pending, the task calls onSpeechFinish and
 * exits. release nulls the player and shuts down the executor, so the instance cannot be played
 * again.
 */
package xx;

import android.media.AudioAttributes;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lx.AudioBuffer;
import lx.AudioChunk;

import wx.AudioPlayer;
import wx.BasePlayer;
import wx.PlayerListener;

public class SpeechPlayer extends BasePlayer {
    /**
     * Leftover bytes from a partial write or from a block that arrived while paused; volatile
     * because the caller's thread clears it in stop while the feed thread reads and sets it.
     */
    public volatile byte[] pendingData;
    public final AudioBuffer dataSource;
    public FeedTask feedTask;
    public ExecutorService executor;
    public AudioPlayer player;
    public AudioPlayer initialPlayer;

    // 播放器状态
    public final int stateIdle = 0;
    public final int statePlaying = 1;
    public final int statePaused = 2;
    public final int stateStopped = 3;
    public final int stateReleased = 4;
    public volatile int state = stateIdle;

    /**
     * True when no feed loop is running; it starts true so the first play launches one.
     */
    public volatile boolean feedFinished = true;

    public void setState(int state) {
        this.state = state;
    }

    public SpeechPlayer(AudioBuffer dataSource, SpeechConfig config, PlayerListener listener) {
        super();
        this.dataSource = dataSource;
        this.config = config;
        this.listener = listener;
        initPlayer();
    }

    public void initPlayer() {
        player = initialPlayer = new AudioPlayer(config.getStreamType(), 16000);
        executor = Executors.newSingleThreadExecutor();
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        player.setAudioAttributes(attributes);
    }

    public void resetPlayer() {
        player.flush();
    }

    @Override
    public void seek(int position) {
        super.seek(position);
        player.seek(position);
        // positionChanged is raised only when the index really moves, and play clears it.
        if (lastPacketIndex != position) {
            positionChanged = true;
        }
        lastPacketIndex = position;
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        setState(statePaused);
        if (player != null) {
            player.pause();
        }
        if (listener != null) {
            listener.onPause(this);
        }
    }

    @Override
    public void play() {
        if (positionChanged) {
            positionChanged = false;
        }
        SpeechLogger.logD("current player:" + player);
        SpeechLogger.logE("  play  ");
        if (listener != null) {
            listener.onPlayStart(this);

            listener.onPlayBegin(this);
        }

        setState(statePlaying);

        // If the previous loop has not yet noticed a pause and exited, it simply continues and no
        // second task is queued; any new task waits behind the old one on the single executor
        // thread.
        if (feedFinished || feedTask == null) {
            feedTask = new FeedTask();
            executor.execute(feedTask);
        }
        // The player starts after the feed task is queued, so audio written by the loop goes to an
        // already playing track.
        player.play();
    }

    @Override
    public void release() {
        setState(stateReleased);
        if (player != null) {
            player.release();
        }
        feedFinished = true;
        feedTask = null;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        player = null;
    }

    @Override
    public void stop() {
        SpeechLogger.logE("  stop  ");
        setState(stateStopped);
        if (player != null) {
            player.stop();
        }

        // Dropping the leftover means a later play starts from the buffer's next chunk, not from a
        // cut-off block.
        pendingData = null;
        feedFinished = true;
        feedTask = null;
    }

    public class FeedTask implements Runnable {

        public boolean isPlaying() {
            return state == statePlaying;
        }

        @Override
        public void run() {
            byte[] chunkData;
            // Marked before the loop so that a play call in the meantime does not queue a
            // duplicate task.
            feedFinished = false;
            // The loop ends when pause, stop or release changes the state, or through the break
            // below once all data is written.
            while (isPlaying() && dataSource != null) {
                boolean finished = dataSource.isDrained();
                if (finished) {
                    SpeechLogger.logD("------ check finish: allDataFetched=true ---------");
                }
                // 数据已全部取完，通知本句播放结束
                if (finished && pendingData == null) {
                    if (listener != null) {
                        listener.onSpeechFinish(SpeechPlayer.this);
                    }
                    SpeechLogger.logD("------  tts stream onSpeechFinish ---------");
                    pendingData = null;
                    break;
                }

                byte[] remain = pendingData;
                if (remain != null) {
                    byte[] clone = remain.clone();
                    SpeechLogger.logD("------ stream play remain ---------");
                    consumeStream(clone);
                } else {
                    AudioChunk audioData = dataSource.getChunk();
                    // A null chunk or null data is skipped and the loop polls again at once, with
                    // no wait.
                    if (audioData != null && (chunkData = audioData.audioData) != null) {
                        consumeStream(chunkData);
                    }
                }
            }

            feedFinished = true;
            SpeechLogger.logD("------thread died---------  " + this);
        }
    }

    /**
     * Writes one block and keeps whatever the player did not take. Example: a 4096-byte block with
     * write returning 1024 leaves a 3072-byte pendingData copied from offset 1024; a negative
     * return counts as 0, so the whole block is kept.
     */
    private void consumeStream(byte[] audioData) {
        SpeechLogger.logD("stream consume");
        // While paused, the block is stored untouched instead of written, and the feed loop then
        // exits on its state check.
        if (state == statePaused) {
            pendingData = audioData;
            SpeechLogger.logE("track paused");
        } else {
            AudioPlayer track = player;
            if (track != null) {
                // onData receives this count as the player returned it, before any negative value
                // is clamped.
                int written = track.write(audioData);
                // listener is checked for null here, like the other calls.
                if (listener != null) {
                    listener.onData(SpeechPlayer.this, audioData, written);
                }
                //如果audioData传入的长度比written长
                if (written < audioData.length) {
                    if (written < 0) {
                        SpeechLogger.logW("track.write ret < 0(" + written);
                        written = 0;
                    }

                    pendingData = new byte[audioData.length - written];

                    try {
                        System.arraycopy(audioData, written, pendingData, 0, audioData.length - written);
                    } catch (NullPointerException e) {
                        SpeechLogger.logE("not write all, remain: " + e.getMessage());
                    }

                } else {
                    // A full write clears the leftover so the loop fetches a new chunk next.
                    pendingData = null;
                }
            }
        }
    }
}
