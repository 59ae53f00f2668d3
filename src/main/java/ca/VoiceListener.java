package ca;

/**
 * Receives the voice prompts the engine facade passes on (NavigationManager.speak).
 */
public interface VoiceListener {
    void onVoiceEvent(VoiceInfo voice);
}
