/*
 * Callbacks through which a voice assistant reports readiness, wake-up, volume, recognition
 * results and errors.
 */
package j6;

public interface VoiceEventListener {
    void onVolumeChanged(float volume);
    void onWakeUp();
    void onReady();
    void onRecordEnd();
    void onPartialResult(Object result);
    void onFinalResult(Object result);
    void onTextResult(String text);
    void onError(int code);
}
