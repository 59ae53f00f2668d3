package voicestate;

/**
 * The voice state controller that the navigation contracts pass along.
 */
public class VoiceStateController {
    public android.view.ViewGroup voiceViewParent;

    /** The view the voice assistant's loading indicator goes into. */
    public android.view.ViewGroup getVoiceViewParent() {
        return voiceViewParent;
    }
}
