/*
 * Stands in for the voice assistant SDK's session controller (voice.assist.VoiceAssistController):
 * told when a prompt has been played so that listening may follow; counts the calls, nothing listens.
 */
package voice.assist;

import android.content.Context;

public final class VoiceAssistController {
    private static final VoiceAssistController INSTANCE = new VoiceAssistController();

    public int playDone;

    public static VoiceAssistController getInstance(Context context) {
        return INSTANCE;
    }

    public void onPlayDone() {
        playDone++;
    }
}
