/*
 * Callbacks for wake-up, voiceprint, error and ready events.
 */
package com.weltetor.didispeech.client;

public interface WakeupEventListener {
    void onWakeUp();
    void onVoiceprint();
    void onWakeupError(int errCode, String errMsg);
    void onWakeupReady();
}
