package recognize;

/**
 * What the driver said was not recognised (or the recognition was cancelled).
 */
public class RecognizeFailedEvent {
}
