/*
 * Playback events a TTS engine reports, keyed by play ID or error code.
 */
package logbridge;

public interface TtsListener {
    void onAudioData(int play_id, byte[] audio_data, int data_length);

    void onError(int error_code);

    void onFinish(int play_id);

    void onPause(int play_id);

    void onStart(int play_id);

    void onStop(int play_id);
}
