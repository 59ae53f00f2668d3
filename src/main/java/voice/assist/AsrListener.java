package voice.assist;

/**
 * What the voice assistant tells its page as it wakes, listens, thinks and answers.
 */
public interface AsrListener {
    void onCloseView();

    void onThinkingIntent(String intent, String extra);

    void onReadyToListening();

    void onShowListenTip(String tip);

    void onRemoveView(int reason);

    void onAudioPermissionForbiddenInCallState(boolean status);

    void onVolumeLevel(float level);

    boolean isUiListenerPresent();

    void onWakeUp(boolean manualWakeUp, AssistantSession session);

    void onAudioPermissionForbidden(boolean forbidden);
}
