package voice.assist;

/** A wake-up of the assistant: told when the prompt that opens it has been played (listening may follow). */
public class AssistantSession {
    public boolean playDone;

    public void onPlayDone() {
        playDone = true;
    }
}
