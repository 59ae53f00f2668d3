package app.audio.listener;

/**
 * The parameters of a recognition request, as {@link if_.RecognitionListener#onRequest} is handed them;
 * the listener's callers read none of its members.
 */
public class RecognitionParams {
}
