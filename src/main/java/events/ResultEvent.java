package events;

/**
 * The sign step's result, which a sign listener hears.
 */
public class ResultEvent {

    /** What the sign step gave back. */
    public static class Data {
    }
}
