/*
 * Implements every VoiceEventListener callback as a no-op, while keeping the VoiceAssistantManager
 * and AsrListener passed to its constructor; none of the shown methods read either one.
 */
package j6;

import voice.assist.AsrListener;
import voice.assist.VoiceAssistantManager;

public class VoiceListenerAdapter implements VoiceEventListener {

    /**
     * Stored exactly as given, with no null check; both fields are public, so other code can read
     * or replace them.
     */
    public VoiceAssistantManager voiceController;
    public AsrListener asrListener;

    public VoiceListenerAdapter(VoiceAssistantManager voiceController, AsrListener asrListener) {
        this.voiceController = voiceController;
        this.asrListener = asrListener;
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onWakeUp() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRecordEnd() {

    }

    @Override
    public void onPartialResult(Object result) {

    }

    @Override
    public void onFinalResult(Object result) {

    }

    @Override
    public void onTextResult(String text) {

    }

    @Override
    public void onError(int code) {

    }
}
