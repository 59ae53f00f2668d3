/*
 * Stands in for the navigation's speech output (the TTS engine the voice player hands its prompts
 * to): keeps the prompts it is given, in order; nothing is spoken.
 */
package voice;

import java.util.ArrayList;
import java.util.List;

import d8.VoiceMessage;

public final class VoicePlayer {
    public static final List<VoiceMessage> played = new ArrayList<>();

    private VoicePlayer() {
    }

    public static synchronized void play(VoiceMessage message) {
        played.add(message);
    }
}
