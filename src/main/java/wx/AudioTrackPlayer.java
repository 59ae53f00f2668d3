/*
 * Streams 16-bit mono PCM at 16 kHz from an AudioSource into a streaming AudioTrack, and reports
 * start, data, pause, resume and stop to a PlayerListener. play() either resumes the current track
 * or builds a new track and a PlaybackThread. That thread's Handler runs a loop driven by message
 * 2, where each pass decides whether to queue the next one. When the source is done, a
 * notification marker is set at the last written frame, and onMarkerReached calls stopPlayback,
 * which ends the thread and releases the track. Flags inherited from BasePlayer steer each pass,
 * and the lock field orders pausing, starting, marker setting and release of the track across the
 * caller's thread and the playback thread.
 */
package wx;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import lx.AudioChunk;
import lx.AudioSource;

public class AudioTrackPlayer extends BasePlayer {
    public AudioTrack audioTrack;

    /**
     * Byte size given to the AudioTrack. The constructor stores getMinBufferSize's result even
     * when it is a negative error code; createAudioTrack replaces any non-positive value before
     * building.
     */
    public int bufferSize;
    public int sampleRate = 16000;

    public PlaybackThread playbackThread;
    public Handler handler;

    /**
     * Bytes of every chunk taken from the source in this run, reset only by a fresh play(). It is
     * halved into a frame count for the end marker, since each mono 16-bit frame is 2 bytes.
     */
    public int bytesWritten = 0;
    public int chunkIndex = 0;
    public int writeCount = 0;
    /**
     * Holds bytes a write did not accept, or a whole array held back while paused. The next pass
     * writes these before pulling anything new, so order is kept.
     */
    public byte[] pendingData;

    /**
     * Zero-length array used only as a monitor object.
     */
    public byte[] lock = new byte[0];

    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Fallback when getMinBufferSize fails: 6400 bytes is 3200 frames, which is 200 ms at 16 kHz
     * mono 16-bit.
     */
    public static final int DEFAULT_BUFFER_SIZE = 6400;
    public static final int CHANNEL_MASK = AudioFormat.CHANNEL_OUT_MONO;

    public AudioTrackPlayer(AudioSource src, SpeechConfig ttsConfig, PlayerListener listener) {
        buffer = src;
        config = ttsConfig;
        this.listener = listener;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, ENCODING);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        this.bufferSize = bufferSize;
        SpeechLogger.logV("buffer size = " + this.bufferSize);
    }

    @Override
    public void pausePlayback(boolean paused) {
        // Sets the flag that makes handler passes end without re-queuing. If the track is missing
        // or uninitialized it returns early, so no onPause is sent; restarting output and the
        // write loop is left to play().
        synchronized (lock) {
            this.paused = paused;
            if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                return;
            }
            audioTrack.pause();
        }
        if (paused) {
            listener.onPause(this);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void play() {
        // Resuming needs an earlier play() and no seek to a different index since; otherwise the
        // track and thread are rebuilt.
        boolean ok = playRequested && !needsRecreate;
        if (ok) {
            // play 之前没停过，或暂停，快速重播
            listener.onResume(this);
            paused = false;
            playAudioTrack();
            // The count is kept, since the track's head position carries on across a pause.
            sendWriteMessage();
        } else {
            // 新播放，或之前播放组件被释放
            initPlayback();
            // A fresh run zeroes the byte count so the end marker counts only this track's frames.
            // The flags are cleared before the thread starts, because its first pass reads them.
            bytesWritten = 0;
            playRequested = true;
            stopped = false;
            playbackEnded = false;
            needsRecreate = false;
            // The handler stays null until this thread's looper is ready, so sendWriteMessage
            // queues nothing before then.
            playbackThread = new PlaybackThread("AudioTrackPlayThread");
            playbackThread.setPriority(Thread.MAX_PRIORITY);
            playbackThread.start();
        }
    }

    @Override
    public void release() {
    }

    /**
     * Builds a new track and ties its end marker to stopPlayback with a callback, which is how a
     * normal run finishes.
     */
    public final void initPlayback() {
        StringBuilder msg = new StringBuilder();
        msg.append("   streamType : ").append(config.getStreamType());
        createAudioTrack();
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack t) {
                // The head has passed the last written frame, so the run ends and listeners get
                // onStop.
                playbackEnded = true;
                stopPlayback(false, true);
                SpeechLogger.logD("player stopped");
            }

            @Override
            public void onPeriodicNotification(AudioTrack t) {
                if (playbackEnded) {
                    return;
                }
                SpeechLogger.logV("keep running");
            }
        });
    }

    @Override
    public void seek(int index) {
        super.seek(index);
        // Only a change of index forces the next play() to rebuild; seeking to the current index
        // keeps a resume possible.
        if (lastPacketIndex != index) {
            needsRecreate = true;
        }
        this.lastPacketIndex = index;
    }

    @SuppressLint("NewApi")
    @Override
    public void stopPlayback(boolean quitNow, boolean needCallback) {
        SpeechLogger.logD("player will stop");
        // Repeat calls do nothing until a fresh play() clears stopped.
        if (stopped) {
            SpeechLogger.logD("player has stopped, return");
            return;
        }

        this.stopped = true;
        this.playbackEnded = true;

        try {
            // Queued passes are dropped, then the looper is quit and joined before the track is
            // released, so no pass runs against a released track; exceptions here are swallowed.
            Handler h = handler;
            if (h != null) {
                h.removeCallbacksAndMessages(null);
            }
            playbackThread.quit();
            SpeechLogger.logD("audioPlayThread quit");
            playbackThread.join();
        } catch (Exception e) {
        }
        SpeechLogger.logD("audioPlayThread joined");

        // release track
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.setStereoVolume(0.0f, 0.0f);
                try {
                    // 等待音量变0后再释放
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
                // Pause and flush discard queued audio before release, and the field is nulled so
                // later calls see no track.
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        }

        mediaStarted = false;
        SpeechLogger.logD("track released");

        // onStop is sent at most once per play(), and only when the caller asks; the marker path
        // passes true.
        if (playRequested) {

            playRequested = false;

            if (needCallback) {
                listener.onStop(this);
            }
        }

        playbackThread = null;
        handler = null;
        System.gc();
    }

    /**
     * Message 2 is the only code the handler acts on; nothing is queued once stopped or before the
     * thread has built its handler.
     */
    public final void sendWriteMessage() {
        if (!stopped && handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * onStart fires once per run, guarded by mediaStarted, which stopPlayback resets. The track is
     * then started unless it is already playing or not initialized.
     */
    public final void playAudioTrack() {
        if (!mediaStarted) {
            mediaStarted = true;
            listener.onStart(this);
        }
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                return;
            }
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }
    }

    /**
     * bufferSize is recomputed only when non-positive, first from getMinBufferSize and then from
     * the 6400-byte fallback. Stream mode lets data be pushed in pieces through write().
     */
    public void createAudioTrack() throws IllegalStateException {
        if (bufferSize <= 0) {
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, CHANNEL_MASK, ENCODING);
        }
        if (bufferSize <= 0) {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }

        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(config.getStreamType())
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(ENCODING)
                        .setSampleRate(sampleRate)
                        .setChannelMask(CHANNEL_MASK)
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferSize)
                .build();
    }

    private void setChunkIndex(int index) {
        this.chunkIndex = index;
    }


    private void setPendingData(byte[] data) {
        this.pendingData = data;
    }


    /**
     * Runs the write loop on its own looper, one message 2 per pass.
     */
    public class PlaybackThread extends HandlerThread {

        public PlaybackThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();

            // Raised to audio priority from inside the thread, on top of the Java priority set in
            // play().
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

            handler = new Handler(getLooper()) {
                @SuppressLint("NewApi")
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what != 2) {
                        return;
                    }

                    // A paused pass ends without re-queuing, so the loop stays idle until play()
                    // sends a new message.
                    if (paused) {
                        return;
                    }
                    // writeToTrack gets a copy, and it then replaces or clears pendingData
                    // depending on how much was accepted.
                    if (pendingData != null) {
                        byte[] tmp = pendingData;
                        writeToTrack(tmp.clone());
                    } else if (playbackEnded && audioTrack != null) {
                        SpeechLogger.logV("write empty: " + bufferSize);
                        try {
                            // 送一次0数据，引发onMarkerReached事件
                            audioTrack.write(new byte[bufferSize], 0, bufferSize);
                        } catch (Exception e) {
                        }
                        // The queue is cleared after the silence so nothing more is written while
                        // waiting for the marker.
                        removeCallbacksAndMessages(null);
                    } else {
                        // The loop is not re-queued here; the end is signalled by a marker at
                        // bytesWritten / 2. For example, 32000 bytes gives frame 16000, one second
                        // at 16 kHz.
                        if (buffer.isDone()) {
                            SpeechLogger.logD("no more data, will stop");
                            playbackEnded = true;
                            try {
                                if (bytesWritten == 0) {
                                    primeTrack(); //如果没写过数据，需要prime一个数据，否则不会引发OnPlaybackPositionUpdateListener
                                } else {
                                    synchronized (lock) {
                                        if (audioTrack != null) {
                                            audioTrack.setNotificationMarkerPosition(bytesWritten / 2);//to trigger playback ended
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (!buffer.hasData()) {
                            // The source is not done but has nothing yet, so it polls again after
                            // 20 ms.
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                SpeechLogger.logD("cancel wait package");
                            }
                            sendWriteMessage();
                        } else if (!paused) {
                            try {
                                // The track starts only when real data is at hand. The count grows
                                // before the write, so it includes bytes that end up pending and
                                // are written later.
                                playAudioTrack();
                                AudioChunk chunk = buffer.nextChunk();
                                bytesWritten += chunk.audioData.length;
                                setChunkIndex(chunk.index);
                                writeToTrack(chunk.audioData);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // With nothing written the head never moves. A marker at frame 1 plus bufferSize
                // bytes of zeros, which is bufferSize / 2 frames, carries the head past it.
                public final void primeTrack() {
                    synchronized (lock) {
                        if (audioTrack != null) {
                            audioTrack.play();
                            audioTrack.setNotificationMarkerPosition(1);
                            audioTrack.write(new byte[bufferSize], 0, bufferSize);
                        }
                    }
                }

                // Writes one array, reports the accepted count to onData, keeps any unwritten tail
                // and queues the next pass; while paused the whole array is kept instead.
                public final void writeToTrack(byte[] data) {
                    if (paused) {
                        setPendingData(data);
                        SpeechLogger.logE("track paused");
                        return;
                    }
                    try {
                        int writeRet = audioTrack.write(data, 0, data.length);
                        SpeechLogger.logD("audioTrackManager--==" + data.length + "the write data==" + writeRet + "==play==" + audioTrack.getPlaybackHeadPosition());
                        // 立即通知
                        listener.onData(AudioTrackPlayer.this, data, writeRet);
                        // A full write clears the pending data; unless the track reports an
                        // error, another write message is queued, so the loop keeps draining the source.
                        if (writeRet >= data.length) { //全都写入的情况
                            setPendingData(null);
                        } else {
                            if (writeRet < 0) {
                                SpeechLogger.logW("track.write ret < 0(" + writeRet);
                                setPendingData(null);
                                playbackEnded = true;
                                return;
                            }
                            // Only the unwritten tail is kept; a negative result, above, stops
                            // the write loop.
                            pendingData = new byte[data.length - writeRet];
                            // For example, with 1000 bytes and writeRet 600, the 400 bytes from
                            // offset 600 become pendingData.
                            System.arraycopy(data, writeRet, pendingData, 0, data.length - writeRet);
                            SpeechLogger.logE("not write all, remain: " + pendingData.length);
                        }
                        SpeechLogger.logD("onNewDataArrive-----==" + data.length);
                        sendWriteMessage();
                    } catch (Exception e) {
                    }
                }
            };
            // The first message starts the loop once the handler exists.
            sendWriteMessage();
        }
    }
}
