package com.didi.sdk.foundation.msg_audio_player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one message's voice at a time (the message box's speaker): play() stops what was playing
 * and streams the new voice from its address; stop() ends playback. The listener hears when the
 * voice starts and when it ends (played out, stopped or failed).
 */
public final class AudioPlayer {

    /** Told about the playing message. */
    public interface Listener {
        void onStart(String msgId);

        void onEnd(String msgId);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;
    private String playingId;
    private Listener listener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(final String msgId, String voiceUrl, Listener listener) {
        stop();
        if (voiceUrl == null || voiceUrl.isEmpty()) {
            return;
        }
        this.listener = listener;
        playingId = msgId;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mp.setOnPreparedListener(p -> {
            p.start();
            if (this.listener != null) {
                this.listener.onStart(msgId);
            }
        });
        mp.setOnCompletionListener(p -> end(mp));
        mp.setOnErrorListener((p, what, extra) -> {
            end(mp);
            return true;
        });
        try {
            mp.setDataSource(voiceUrl);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            end(mp);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            MediaPlayer mp = player;
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            end(mp);
        }
    }

    public synchronized boolean isPlaying() {
        return player != null;
    }

    /** The id of the message playing, null when none. */
    public synchronized String getPlayingId() {
        return playingId;
    }

    private synchronized void end(MediaPlayer mp) {
        if (player != mp) {
            return;
        }
        mp.release();
        player = null;
        String id = playingId;
        playingId = null;
        Listener l = listener;
        listener = null;
        if (l != null) {
            l.onEnd(id);
        }
    }
}
