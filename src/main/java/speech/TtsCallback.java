package speech;

/**
 * What the streaming TTS client (WsTtsClient) hears from the TTS server, under the task id it was
 * given: the audio of the text, the end of the session's audio, an error, the connection's close.
 */
public interface TtsCallback {

    void onAudioData(byte[] data, int taskId);

    void onAudioFinish(int taskId);

    void onError(int code, String errorMsg, int taskId);

    void onClose(int code, String reason, int taskId);
}
