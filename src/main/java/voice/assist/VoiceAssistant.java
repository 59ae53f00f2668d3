package voice.assist;

/**
 * The voice assistant as its callers drive it (VoiceAssistantManager): wake it up, stop, pause,
 * cancel or restart its listening, and ask the assistant server what a text means.
 */
public interface VoiceAssistant {
    void restartVoiceAssistant();

    void unInitVoiceAssistant();

    void destroy();

    void manualWakeUp(boolean force);

    void manualWakeUp();

    void multiTurnWakeUp();

    void stopVoiceAssistant();

    void pauseVoiceAssistant();

    void cancelVoiceAssistant();

    void requestAction(String rawText, String nlpResult);
}
