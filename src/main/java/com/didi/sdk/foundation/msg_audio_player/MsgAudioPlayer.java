package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MsgAudioService;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/** Plays the voice URL of messages one after another; a request without a URL is skipped. */
public class MsgAudioPlayer implements MsgAudioService {

    private static final String TAG = "MsgAudioPlayer";
    private static volatile MsgAudioPlayer instance;

    private final Deque<String> queue = new ArrayDeque<>();
    private MediaPlayer player;

    public static MsgAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (MsgAudioPlayer.class) {
                if (instance == null) {
                    instance = new MsgAudioPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void requestAudio(String msgId, String voiceUrl, Integer ttsPriority, String statisticsContent) {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        AppLogger.getInstance().info(TAG, "requestAudio " + msgId);
        queue.add(voiceUrl);
        if (player == null) {
            playNext();
        }
    }

    /** The voice URLs still waiting to play. */
    public synchronized int getPendingCount() {
        return queue.size();
    }

    /**
     * A voice tapped in the message box is played by the box; the voices this player was playing
     * on their own stop, so the two are not heard over each other.
     */
    public void onVoiceClicked(String voiceUrl) {
        AppLogger.getInstance().info(TAG, "voice tapped, message voices stop: " + voiceUrl);
        stopAll();
    }

    @Override
    public synchronized void stopAll() {
        queue.clear();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private synchronized void playNext() {
        String url = queue.poll();
        if (url == null) {
            player = null;
            return;
        }
        MediaPlayer next = new MediaPlayer();
        player = next;
        try {
            next.setDataSource(url);
            next.setOnCompletionListener(mp -> {
                mp.release();
                playNext();
            });
            next.prepareAsync();
            next.setOnPreparedListener(MediaPlayer::start);
        } catch (IOException | RuntimeException e) {
            AppLogger.getInstance().info(TAG, "cannot play " + url + ": " + e);
            next.release();
            playNext();
        }
    }
}
