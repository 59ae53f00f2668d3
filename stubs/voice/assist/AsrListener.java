/*
 * Stands in for the voice assistant SDK's recognition callback (voice.assist.AsrListener): what the
 * speech engine tells the app's voice manager (wake-up, listening, thinking, volume, the view to
 * close, the microphone forbidden).
 */
package voice.assist;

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
