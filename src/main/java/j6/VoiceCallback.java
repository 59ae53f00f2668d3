/*
 * Callback contract for a voice assistant run's lifecycle and results.
 */
package j6;

import java.util.Map;

/**
 * 语音助手回调
 */
public interface VoiceCallback {
    void onStart();

    void onComplete();

    void onEvent(Map state);

    void onCancel();

    void onResult(Map result);
}
