/*
 * Plays one voice prompt at a time through a single MediaPlayer held by the shared instance. Every
 * play call first stops and releases the previous player. All methods lock on the instance, so a
 * play and a stop cannot interleave. setCompletionListener reaches only the player present when it
 * is called, so it must come after a play call.
 */
package f00;

import android.content.Context;
import android.media.MediaPlayer;

import tf.OneSdkManager;

/** Plays a OneSdk page's voice prompts, one at a time: a raw resource or a file. */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private MediaPlayer player;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * If there is no app context or MediaPlayer.create returns null, nothing plays and player
     * stays null, because stop already cleared it.
     */
    public synchronized void playRes(int resId) {
        stop();
        Context context = OneSdkManager.getAppContext();
        if (context != null) {
            player = MediaPlayer.create(context, resId);
            if (player != null) {
                player.start();
            }
        }
    }

    public synchronized void playFile(String path) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The field is set only after start succeeds. If setting the source or prepare throws,
            // the new player is released and the field stays null.
            player = mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
        }
    }

    /** Told when the prompt playing now ends. */
    public synchronized void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            // stop throws IllegalStateException when the player is in a state that does not allow
            // stopping. Release still runs after it, so the player is freed either way.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
