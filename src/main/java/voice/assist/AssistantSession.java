package voice.assist;

/**
 * The assistant session that the navigation contracts pass along.
 */
public class AssistantSession {
}
