/*
 * Stands in for the AudioKit SDK's media player (the SDK is outside the tree). It plays a source (a
 * file or a url) through the kit's own file player, app.rtc.FileAudioPlayer, over Android's MediaPlayer:
 * play sets the player up (its route and focus) and prepares the source, which starts once prepared
 * (onPlay); pause and resume pause and restart it; the player's end is onEnd, its errors onError (code,
 * this playback's id, what, message); destroy releases the player, its focus and route.
 */
package com.didiglobal.audiokit;

import android.media.MediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import app.rtc.FileAudioPlayer;
import app.rtc.KfOutputDevice;
import didi.audio.kit.PlayerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public class DMediaPlayer {

    private static final AtomicInteger IDS = new AtomicInteger();

    private Function0<Unit> onPlay;
    private Function0<Unit> onPause;
    private Function0<Unit> onResume;
    private Function0<Unit> onEnd;
    private Function4<Object, Object, Object, Object, Unit> onError;

    private String src;
    private FileAudioPlayer player;

    public void setSrc(String src) {
        this.src = src;
    }

    public void play() {
        destroy();
        FileAudioPlayer filePlayer = new FileAudioPlayer();
        int playerId = IDS.incrementAndGet();
        player = filePlayer;
        filePlayer.setUrl(src);
        filePlayer.setOnPrepare(() -> {
            invoke(onPlay);
            return Unit.INSTANCE;
        });
        // the file player tells its end through onError
        filePlayer.setOnError(() -> {
            invoke(onEnd);
            return Unit.INSTANCE;
        });
        filePlayer.setOnResult((errNo, what, extra, errMsg) -> {
            if (onError != null) {
                onError.invoke(errNo, playerId, what, errMsg);
            }
            return Unit.INSTANCE;
        });
        filePlayer.init();
        MediaPlayer mediaPlayer = filePlayer.getMediaPlayer();
        if (filePlayer.getState() != PlayerState.READY || mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(src);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            filePlayer.reportResult(603, null, null, "mediaPlayer播放器 prepare catch." + e.getMessage());
        }
    }

    public void pause() {
        MediaPlayer mediaPlayer = player == null ? null : player.getMediaPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            invoke(onPause);
        }
    }

    public void resume() {
        MediaPlayer mediaPlayer = player == null ? null : player.getMediaPlayer();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            invoke(onResume);
        }
    }

    public void destroy() {
        FileAudioPlayer filePlayer = player;
        player = null;
        if (filePlayer == null) {
            return;
        }
        MediaPlayer mediaPlayer = filePlayer.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            filePlayer.setMediaPlayer(null);
        }
        if (filePlayer.getState() == PlayerState.READY) {
            filePlayer.getLock().releaseFocus();
            KfOutputDevice.INSTANCE.destroy();
        }
        filePlayer.setState(PlayerState.DESTROY);
    }

    private static void invoke(Function0<Unit> callback) {
        if (callback != null) {
            callback.invoke();
        }
    }

    public void setOnPlay(Function0<Unit> onPlay) {
        this.onPlay = onPlay;
    }

    public void setOnPause(Function0<Unit> onPause) {
        this.onPause = onPause;
    }

    public void setOnResume(Function0<Unit> onResume) {
        this.onResume = onResume;
    }

    public void setOnEnd(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    public void setOnError(Function4<Object, Object, Object, Object, Unit> onError) {
        this.onError = onError;
    }
}
