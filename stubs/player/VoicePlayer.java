/*
 * Stands in for the voice assistant SDK's prompt player (player.VoicePlayer: the TTS engine and the
 * sound player its prompts and chimes go to): keeps the prompts it is given, in order, and tells
 * the caller at once that each has been played; nothing is spoken.
 */
package player;

import com.didi.map.sdk.assistant.business.AssistantMessage;
import com.didi.map.sdk.assistant.business.PlayDoneCallback;

import java.util.ArrayList;
import java.util.List;

public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    public final List<AssistantMessage> played = new ArrayList<>();
    public int stops;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void play(AssistantMessage message, PlayDoneCallback callback) {
        synchronized (played) {
            played.add(message);
        }
        if (callback != null) {
            callback.onPlayDone();
        }
    }

    public void stop() {
        stops++;
    }
}
