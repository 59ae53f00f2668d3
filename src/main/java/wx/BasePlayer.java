/*
 * Holds the state shared by all players: the audio source, config, listener and status flags. It
 * turns the public pause() and stop() into calls to the overridable pausePlayback(true) and
 * stopPlayback(true, false), whose base versions here do nothing, so a subclass must override them
 * for either to take effect.
 */
package wx;

import com.didi.speechsynthesizer.config.SpeechConfig;

import lx.AudioSource;

public abstract class BasePlayer implements Player {
    /**
     * Static, so a setPlayerMode call on any instance changes the mode that every player sees.
     */
    public static int playerMode = 3;
    public static int getPlayerMode() {return playerMode;}

    public static final int PLAYER_EVENT_WAIT_PACKAGE = 0;							// 等待数据
    public static final int PLAYER_EVENT_STREAMING = 2;								// 合成了数据给播放器

    public AudioSource buffer;
    public SpeechConfig config;

    public boolean finished;
    public boolean running = false;
    public boolean mediaStarted = false;											// 是否开始播放了
    public boolean userPaused = false;											// 用户暂停了
    public boolean waitingForData = false;										// 等待拿数据
    public boolean stopped = false;												// 已经停了
    public volatile boolean released = false;
    public boolean paused;
    public boolean playRequested;
    public boolean needsRecreate;
    public boolean playbackEnded;

    public PlayerListener listener;
    public int lastPacketIndex;
    public boolean positionChanged;

    @Override
    public void seek(int position) {
    }

    /**
     * Needs buffer to be assigned first, or the call throws NullPointerException.
     */
    public int getBufferCount(){
        return buffer.count();
    }

    @Override
    public void setPlayerMode(int mode){
        BasePlayer.playerMode = mode;
    }

    @Override
    public abstract void play();

    @Deprecated
    public void pausePlayback(boolean isPausedByUser) { }

    @Override
    public void pause(){
        pausePlayback(true);
    }

    @Deprecated
    public void stopPlayback(boolean isStoppedByUser, boolean removeWaitingBuffer) {}

    @Override
    public void stop(){
        // Passes removeWaitingBuffer as false, so SimpleMediaPlayer's stopPlayback does not send
        // onStopped for a stop requested this way.
        stopPlayback(true, false);
    }
}
