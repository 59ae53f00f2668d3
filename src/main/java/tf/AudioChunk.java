package tf;

/**
 * A piece of the recognition session's audio, as {@link if_.RecognitionListener#onRequest} is handed it;
 * the listener's callers read none of its members.
 */
public class AudioChunk {
}
