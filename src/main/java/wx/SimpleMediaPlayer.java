/*
 * Plays audio chunks from an AudioSource one at a time through an Android MediaPlayer, driven by a
 * HandlerThread whose handler runs two events. WAIT_PACKAGE polls the source every 20 ms until it
 * has data or is done. STREAMING takes the next chunk, writes it to a temp file in the cache
 * directory, then resets, prepares and starts the MediaPlayer on that file. The completion and
 * error listeners and skipFailedChunk then either request the next chunk or stop once the source
 * is done and empty. The flags are shared by the handler thread, the player callbacks and the
 * callers; stopPlayback and playAudio change stopped, prepared and the MediaPlayer while holding
 * lock.
 */
package wx;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lx.AudioChunk;
import lx.AudioSource;

public class SimpleMediaPlayer extends BasePlayer{

    public MediaPlayer mediaPlayer;
    public boolean prepared = false;

    public int playbackPosition = 0;
    public Context appContext;

    /**
     * Holds only the latest chunk's file, because each playAudio call overwrites it, so
     * deleteTempFile removes that file alone.
     */
    public File tempFile;

    /**
     * Zero-length array used only as a monitor, so stopPlayback cannot set stopped while playAudio
     * is between its stopped check and start().
     */
    public byte[] lock;

    public SimpleMediaPlayer(Context context, AudioSource buffer,
                             SpeechConfig config, PlayerListener listener) {
        this.appContext = context.getApplicationContext();
        this.buffer = buffer;
        this.config = config;

        this.listener = listener;

        initMediaPlayer();
        lock = new byte[0];
    }

    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared so that a later play() asks for the next chunk instead of restarting a
                // player that has already finished.
                prepared = false;
                //播放完成删除临时文件
                if(tempFile != null && tempFile.exists()){
                    tempFile.delete();
                    SpeechLogger.logV(tempFile.getName() + " deleted");
                }

                // Each chunk plays as its own file; the next chunk is pulled only when the current
                // one completes, unless the source is done and nothing is left queued.
                if (buffer.isDone() && !buffer.hasData()) {
                    stopPlayback(false, true);
                    SpeechLogger.logD("player stopped");
                } else {
                    sendPlayerEvent(PLAYER_EVENT_STREAMING);
                }

            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                SpeechLogger.logE("mediaPaly  is error==" + what);
                // Clears prepared so play() requests the next chunk rather than restarting the failed
                // player; returning true keeps the completion listener from dispatching another one.
                prepared = false;
                deleteTempFile();
                if (buffer.isDone() && !buffer.hasData()) {
                    stopPlayback(false, true);
                } else {
                    play();
                }
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbackPosition = 0;
            }
        });
    }

    /**
     * Nulling the field lets play() see that it must call initMediaPlayer again after a stop.
     */
    public final void releaseMediaPlayer(){
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void stopPlayback(boolean isStoppedByUser, boolean removeWaitingBuffer) {
        SpeechLogger.logD("player will stop");
        // Progress code 4001 is sent only for a stop that was not asked for by the user and
        // discards waiting data while running, before any chunk has started, for example when the
        // source ends with no data.
        if (!mediaStarted && removeWaitingBuffer && !isStoppedByUser && running) {
            listener.onProgress(this, 4001);
        }
        synchronized (this.lock) {
            stopped = true;
            prepared = false;
            userPaused = false;
            waitingForData = false;
            //如果已经开始播放，先停掉
            if(mediaStarted){
                mediaStarted = false;
                mediaPlayer.stop();
            }
        }
        //释放MediaPlayer
        releaseMediaPlayer();
        deleteTempFile();
        SpeechLogger.logV(" player released");
        try{
            // Quitting the thread ends the poll and stream loop, and clearing the handler's queue
            // keeps events that are already queued from running.
            if(playbackThread !=null){
                playbackThread.quit();
                playbackThread = null;
            }
            if(handler !=null){
                handler.removeCallbacksAndMessages(null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        // The running check keeps a second stop from firing callbacks again, and onStopped goes
        // out only when removeWaitingBuffer is true.
        if (running) {
            running = false;
            if (removeWaitingBuffer) {
                listener.onStopped(this);
            }
        }
    }


    public SimpleMediaPlayer.PlaybackThread playbackThread;
    public Handler handler;
    /**
     * Absolute value of the index of the last chunk taken from the buffer.
     */
    public int packetIndex;

    @Override
    public void play() {
        // The first call starts a new playback thread, recreating the MediaPlayer if a stop
        // released it. Later calls resume, either restarting a prepared (paused) player or
        // requesting the next chunk. onStarted fires on every call.
        if (!running) {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            playbackThread = new SimpleMediaPlayer.PlaybackThread("MediaPlayerThread");
            playbackThread.start();
            stopped = false;
            running = true;
        } else {
            userPaused = false;
            if(prepared){
                mediaPlayer.start();
            }else{
                sendPlayerEvent(PLAYER_EVENT_STREAMING);
            }
        }
        listener.onStarted(this);
    }

    @Override
    public void release() {}

    public class PlaybackThread extends HandlerThread {

        public PlaybackThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            // Until this handler exists, sendPlayerEvent drops its events, which is why the loop
            // is only started at the end of this method.
            handler = new Handler(this.getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case PLAYER_EVENT_WAIT_PACKAGE:
                            if (buffer.hasData()) {
                                if (!stopped && !userPaused) {
                                    // Sends onStarted again when data returns after a stall that
                                    // the polling branch below has flagged.
                                    if(waitingForData){
                                        listener.onStarted(SimpleMediaPlayer.this);
                                        waitingForData = false;
                                    }
                                    sendPlayerEvent(PLAYER_EVENT_STREAMING);
                                }
							} else if (buffer.isDone()) {
                                SpeechLogger.logD("no more data");
                                // Stops here only if no chunk has played yet; once playback has
                                // started, the completion listener handles the end.
                                if (!mediaStarted && running) {
                                    stopPlayback(false, true);
                                }
                            }  else {
                                try {
                                    // Sleeps on the handler thread itself and then posts
                                    // WAIT_PACKAGE again, polling about every 20 ms while blocking
                                    // other queued events.
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    SpeechLogger.logD("cancel wait package");
                                }

                                // Reports a stall once, and only after playback has begun.
                                if(mediaStarted && !waitingForData){
                                    waitingForData = true;
                                    listener.onStatusChanged(SimpleMediaPlayer.this);
                                }
                                SpeechLogger.logV("wait for new data...");
                                sendPlayerEvent(PLAYER_EVENT_WAIT_PACKAGE);
                            }
                            break;
						case PLAYER_EVENT_STREAMING:
							// The event is dropped while paused, and play() sends STREAMING again
							// on resume.
							if (userPaused){
                                SpeechLogger.logD("cancel user paused");
                            } else if(buffer.hasData()){
                                AudioChunk chunk = buffer.nextChunk();
                                packetIndex = Math.abs(chunk.index);
                                byte[] data = chunk.audioData;
                                // A zero-length chunk after the source is done marks the end,
                                // while a non-empty chunk is still played even if the source is
                                // done.
                                if (buffer.isDone()) {
                                    SpeechLogger.logD("all data enqueued");
                                    //所有数据播放完毕
                                    if (data.length == 0) {
                                        stopPlayback(false, true);
                                    }
                                }
                                //播放
                                if (data.length > 0) {
                                    // The aue value "3" selects the mp3 path; any other value is
                                    // passed through ServerCommonUtility.addCAFHeaderForPCMData
                                    // first.
                                    if (config.getParams().get("aue").equals("3")) {
                                        playMp3(data);
                                    }else{
                                        playWav(data);
                                    }
                                    SpeechLogger.logD("player playing");
                                }
							}else{
                                // Goes back to polling, which either waits for more data or stops
                                // if the source is done.
                                sendPlayerEvent(PLAYER_EVENT_WAIT_PACKAGE);
                            }
                            break;
                    }
                    super.handleMessage(message);
                }
            };

            sendPlayerEvent(PLAYER_EVENT_WAIT_PACKAGE);
        }
    }

    public final void playMp3(byte[] data){
        playAudio(data, "mp3");
    }


    public final void playWav(byte[] data) {
        data = ServerCommonUtility.addCAFHeaderForPCMData(data);
        playAudio(data, "wav");
    }

    public final void playAudio(byte[] data, String suffix) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // Each chunk gets its own file in the cache directory, and deleteOnExit is a fallback
            // to the deletes made on completion, error and stop.
            tempFile = File.createTempFile("acme_speech", suffix, appContext.getCacheDir());
            tempFile.deleteOnExit();
            fos = new FileOutputStream(tempFile);
            fos.write(data);
            fos.close();
            // Fires before each attempt until a chunk has actually started, because mediaStarted
            // is set only after start().
            if(!mediaStarted){
                listener.onDataStarted(SimpleMediaPlayer.this);
            }
            synchronized (this.lock) {
                // A stop that arrived while the file was being written wins, and the chunk is
                // discarded without touching the released player.
                if (stopped) {
                    SpeechLogger.logD("player has stopped by user");
                    deleteTempFile();
                    return;
                }
                // Puts the player back into the idle state so setDataSource can be called again
                // after the previous chunk.
                mediaPlayer.reset();

                fis = new FileInputStream(tempFile);
                // 向mediaplayer中填充音频播放用的数据源
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();
                // 设置音频输出流的型号：如通过电话线播放, 通过电池音箱播放等
                mediaPlayer.setAudioStreamType(config.getStreamType());
                // prepare
                mediaPlayer.prepare();
                prepared = true;
                mediaPlayer.start();
                if(!mediaStarted){
                    mediaStarted = true;
                }
            }

        } catch (IOException e) {
            // Every failure goes through skipFailedChunk, so one bad chunk moves playback on
            // instead of halting it.
            e.printStackTrace();
            skipFailedChunk();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            skipFailedChunk();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            skipFailedChunk();
        }
        catch(Exception e){
            e.printStackTrace();
            skipFailedChunk();
        } finally{
            // Closes the streams again for paths where an exception skipped the earlier close.
            if(fos!=null){
                try{
                    fos.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
            if(fis!=null){
                try{
                    fis.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteTempFile() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * Works like the completion listener: it removes the chunk's file and then stops or requests
     * the next chunk. It returns early once stopped so that a stop is not undone.
     */
    private void skipFailedChunk() {
        deleteTempFile();
        prepared = false;
        if (stopped) {
            return;
        }
        if (buffer.isDone() && !buffer.hasData()) {
            stopPlayback(false, true);
        } else {
            sendPlayerEvent(PLAYER_EVENT_STREAMING);
        }
    }

    /**
     * Events sent before onLooperPrepared has set the handler are dropped without any error.
     */
    public void sendPlayerEvent(int event) {
        if (handler != null)
            handler.sendEmptyMessage(event);
    }

    @Override
    public void pausePlayback(boolean isPausedByUser) {
        // Only a prepared player is paused, and userPaused then makes the handler ignore STREAMING
        // until play(). onStatusChanged is sent even when nothing was paused.
        if(prepared){
            userPaused = isPausedByUser;
            mediaPlayer.pause();
        }
        listener.onStatusChanged(this);
    }
}
