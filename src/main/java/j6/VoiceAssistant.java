package j6;

import java.util.Map;

/**
 * A voice session over the speech SDK, as the assistant drives it: start listens for the wake word,
 * wakeUp recognizes at once, onStart stops what runs, cancel drops it, onComplete releases it.
 */
public abstract class VoiceAssistant {
    public abstract void onStart();

    public abstract void start(Map params);

    public abstract void wakeUp(Map params);

    public abstract void cancel();

    public abstract void onComplete();
}
