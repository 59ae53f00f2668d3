package voice.assist;

/**
 * The assistant session that the navigation contracts pass along.
 */
public class AssistantSession {
    /** Whether the assistant's greeting has been played in this session. */
    public boolean greetingPlayed;

    /** The assistant's greeting has been played. */
    public void onPlayDone() {
        greetingPlayed = true;
    }
}
