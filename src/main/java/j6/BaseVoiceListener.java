package j6;

import voice.assist.AsrListener;
import voice.assist.VoiceAssistantManager;

/**
 * The speech engine's callbacks for an assistant session and its recognition listener: the engine
 * being ready is the session's ready-to-listen, its final result the session's result.
 */
public abstract class BaseVoiceListener implements VoiceEventListener {
    public final VoiceAssistantManager session;
    public final AsrListener listener;

    public BaseVoiceListener(VoiceAssistantManager session, AsrListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public abstract void onReadyToListen();

    public abstract void onResult(Object result);

    @Override
    public void onReady() {
        onReadyToListen();
    }

    @Override
    public void onFinalResult(Object result) {
        onResult(result);
    }
}
