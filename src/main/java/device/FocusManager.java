package device;

import android.content.Context;
import android.media.AudioManager;

/**
 * The audio focus the assistant takes while it speaks and gives back after.
 */
public final class FocusManager {
    private static FocusManager instance;

    public final AudioManager audioManager;
    public boolean hasFocus;

    private FocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized FocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new FocusManager(context);
        }
        return instance;
    }

    /** Gives back the focus taken for the stream with the given focus kind. */
    public void releaseFocus(int streamType, int focusGain) {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        hasFocus = false;
    }
}
