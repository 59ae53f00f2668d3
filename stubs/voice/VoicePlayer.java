/*
 * Stands in for the navigation SDK's speech output (the voice player the self navigation hands its
 * prompts to): keeps the prompts it is given, in order, and hands each prompt's text to the app's TTS
 * service (TtsService, from the service registry) with the navigation's priority.
 */
package voice;

import com.didi.sdk.business.api.TtsService;

import java.util.ArrayList;
import java.util.List;

import d8.VoiceMessage;
import registry.ComponentRegistry;

public final class VoicePlayer {
    public static final List<VoiceMessage> played = new ArrayList<>();

    /** The TTS service's priority of navigation prompts. */
    private static final int PRIORITY_NAVI = 2;
    private static TtsService tts;

    private VoicePlayer() {
    }

    public static synchronized void play(VoiceMessage message) {
        played.add(message);
        if (tts == null) {
            tts = ComponentRegistry.lookup(TtsService.class).get();
        }
        if (tts != null && message != null) {
            tts.speakWithoutCallback(message.text, PRIORITY_NAVI);
        }
    }
}
