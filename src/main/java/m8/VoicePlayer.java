package m8;

import com.didi.sdk.business.api.TtsService;

import d8.VoiceMessage;
import n8.MapRouterLog;
import registry.ComponentRegistry;

/**
 * Plays the order navigation's voice messages: each message's text goes to the app's TTS service
 * (TtsService, from the service registry) with the navigation's priority, and is kept as the last one.
 */
public final class VoicePlayer {
    public static final String TAG = "VoicePlayer";
    /** The TTS service's priority of navigation prompts (TtsService.PriorityType). */
    private static final int PRIORITY_NAVI = 2;
    private static volatile VoiceMessage lastPlayed;
    private static volatile TtsService tts;

    private VoicePlayer() {
    }

    public static void play(VoiceMessage message) {
        if (message == null) {
            return;
        }
        lastPlayed = message;
        MapRouterLog.logInfo(TAG, "play: " + message.text);
        TtsService service = tts();
        if (service != null) {
            service.speakWithoutCallback(message.text, PRIORITY_NAVI);
        }
    }

    private static TtsService tts() {
        if (tts == null) {
            tts = ComponentRegistry.lookup(TtsService.class).get();
        }
        return tts;
    }

    /** The crossing chime when the car passes a way point's crossing. */
    public static void playCrossing() {
        MapRouterLog.logInfo(TAG, "play crossing");
    }

    public static VoiceMessage getLastPlayed() {
        return lastPlayed;
    }

    public static void playVoice(VoiceMessage message) {
        play(message);
    }

    public static void stopVoice() {
        lastPlayed = null;
    }

    public static void playOnPassCrossing() {
        playCrossing();
    }
}
