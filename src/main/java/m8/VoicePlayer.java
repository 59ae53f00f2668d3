package m8;

import d8.VoiceMessage;
import n8.MapRouterLog;

/**
 * Plays the order navigation's voice messages (the navigation engine's speech is a stand-in, so a
 * message is logged as played and kept as the last one).
 */
public final class VoicePlayer {
    public static final String TAG = "VoicePlayer";
    private static volatile VoiceMessage lastPlayed;

    private VoicePlayer() {
    }

    public static void play(VoiceMessage message) {
        if (message == null) {
            return;
        }
        lastPlayed = message;
        MapRouterLog.logInfo(TAG, "play: " + message.text);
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
