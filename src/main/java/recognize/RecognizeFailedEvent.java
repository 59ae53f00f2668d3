package recognize;

/** Recognition ended without a result (the voice flow in progress stops). */
public class RecognizeFailedEvent {
}
