/*
 * Plays streamed 16 kHz audio by pulling chunks from an AudioBuffer on one background thread and
 * writing them to an AudioOutput track. play() sets the playing state and starts a FeedRunnable if
 * no loop is running. Each pass of that loop writes leftover bytes first, then the next chunk, and
 * exits once the state leaves playing or the queue ends. writeData keeps unaccepted bytes in
 * pendingData: pause parks a chunk there, the loop retries it, and stop clears it.
 */
package stream;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lx.AudioBuffer;
import player.AudioOutput;
import wx.BasePlayer;
import player.PlayerListener;

public class StreamPlayer extends BasePlayer {

    public final int STATE_IDLE = 0;
    public final int STATE_PLAYING = 1;
    public final int STATE_PAUSED = 2;
    public final int STATE_STOPPED = 3;
    public final int STATE_RELEASED = 4;

    /**
     * Read by the feed loop on every pass under the player lock; any value other than
     * STATE_PLAYING ends the loop.
     */
    public int state = STATE_IDLE;

    public AudioOutput audioTrack;
    public AudioBuffer audioQueue;

    public ExecutorService executor;
    public FeedRunnable feeder;
    /**
     * True while no feed loop is running; the loop sets it on each exit path and play() reads it
     * under the player lock.
     */
    public boolean threadFinished = true;

    public StreamPlayer(AudioBuffer queue, SynthesizerConfig config, PlayerListener listener) {
        this.audioQueue = queue;
        this.config = config;
        this.listener = listener;
        init();
    }

    public void init() {
        audioTrack = new AudioOutput(config.getContext(), sampleRate());
        executor = Executors.newSingleThreadExecutor();
    }

    // Bytes the track has not accepted yet; written before the next chunk
    public byte[] pendingData;

    /**
     * For a 1000-byte chunk where the track accepts 600, pendingData becomes the last 400 bytes. A
     * negative return counts as 0, so the whole chunk is kept. A full write clears pendingData.
     * While paused, the chunk is parked without writing. With no track, pendingData is left
     * unchanged.
     */
    public final void writeData(byte[] data) {
        if (state == STATE_PAUSED) {
            pendingData = data;
            SpeechLogger.logE("track paused");
            return;
        }
        AudioOutput track = audioTrack;
        if (null != track) {
            int ret = track.write(data);
            // The listener sees the raw return value, including negatives, before it is clamped.
            listener.onData(this, data, ret);
            if (ret < data.length) {
                if (ret < 0) {
                    SpeechLogger.logW("track.write ret < 0(" + ret);
                    ret = 0;
                }
                pendingData = new byte[data.length - ret];
                try {
                    System.arraycopy(data, ret, pendingData, 0, data.length - ret);
                } catch (NullPointerException e) {
                    SpeechLogger.logE("not write all, remain: " + e.getMessage());
                }
                return;
            } else {
                pendingData = null;
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public final int sampleRate() {
        return 16000;
    }

    @Override
    public void setLastPacketIndex(int lastPacket) {
        super.setLastPacketIndex(lastPacket);
        audioTrack.setPacketIndex(lastPacket);
        // A change of index marks the track for replacement, which happens on the next play().
        if (lastPacketIndex != lastPacket) {
            needNewTrack = true;
        }
        lastPacketIndex = lastPacket;
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        setState(STATE_PAUSED);
        AudioOutput track = audioTrack;
        if (null != track) {
            track.pause();
        }
        if (listener != null) {
            listener.onPause(this);
        }
    }

    @Override
    public void play() {
        // The old track is released before a new one is built from the player mode, so only one
        // track is held at a time.
        if (needNewTrack) {
            needNewTrack = false;
            if (audioTrack != null) {
                audioTrack.release();
            }
            audioTrack = new AudioOutput(getPlayerMode(), sampleRate());
        }
        SpeechLogger.logE("  play  ");
        if (listener != null) {
            listener.onPlay(this);
            listener.onStart(this);
        }
        synchronized (this) {
            setState(STATE_PLAYING);
            // A new feeder is only started when the previous one has left its loop, so one
            // single-thread executor never queues two loops.
            if (threadFinished || feeder == null) {
                threadFinished = false;
                feeder = new FeedRunnable();
                executor.execute(feeder);
            }
        }
        // The track starts only after the state is playing and a feeder is running or queued.
        audioTrack.play();
    }

    @Override
    public void release() {
        // The state changes first, so a running loop exits at its next check.
        setState(STATE_RELEASED);
        AudioOutput track = audioTrack;
        if (null != track) {
            track.release();
        }
        threadFinished = true;
        feeder = null;
        executor.shutdown();
        audioTrack = null;
    }

    @Override
    public void stop() {
        SpeechLogger.logE("  stop  ");
        setState(STATE_STOPPED);
        AudioOutput track = audioTrack;
        if (null != track) {
            track.stop();
        }
        // Dropping leftover bytes keeps a later play() from writing the tail of the stopped chunk.
        pendingData = null;
    }

    public class FeedRunnable implements Runnable {

        public boolean isPlaying() {
            return state == STATE_PLAYING;
        }

        @Override
        public void run() {
            // Locks on the runnable itself; only the exit checks take the lock play() shares.
            synchronized (this) {
                threadFinished = false;
                while (true) {
                    synchronized (StreamPlayer.this) {
                        if (!isPlaying() || audioQueue == null) {
                            threadFinished = true;
                            break;
                        }
                    }
                    // Once the queue reports its end and the leftover tail is written, onFinish
                    // fires and the loop exits.
                    if (audioQueue.isEnd() && pendingData == null) {
                        if (listener != null) {
                            listener.onFinish(StreamPlayer.this);
                        }
                        SpeechLogger.logD("------  onSpeechFinish ---------");
                        synchronized (StreamPlayer.this) {
                            threadFinished = true;
                        }
                        break;
                    }

                    // Leftover bytes go out before any new chunk, which keeps the audio in order.
                    // A paused write parks them again, and the loop exits at its next state check.
                    if (pendingData != null) {
                        byte[] cached = pendingData;
                        cached = cached.clone();
                        writeData(cached);
                        continue;
                    }
                    // Takes the next chunk's audioData from the queue; if the track accepts only
                    // part of it, the rest becomes pendingData.
                    byte[] chunk = audioQueue.getChunk().audioData;
                    writeData(chunk);
                }
                SpeechLogger.logD("------thread died---------  " + this);
            }
        }
    }
}
