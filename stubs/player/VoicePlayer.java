package player;

import com.didi.map.sdk.assistant.business.PlayDoneCallback;
import com.didi.map.sdk.assistant.business.TtsText;

/*
 * Stands in for the speech assistant SDK's text-to-speech player (player.VoicePlayer): nothing is
 * spoken; the player keeps what it was asked to play and tells the callback it is done.
 */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    public TtsText lastPlayed;
    public boolean playing;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void play(TtsText text, PlayDoneCallback callback) {
        lastPlayed = text;
        playing = false;
        if (callback != null) {
            callback.onPlayDone();
        }
    }

    public void stop() {
        playing = false;
    }
}
