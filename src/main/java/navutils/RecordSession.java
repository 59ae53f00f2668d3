package navutils;

/**
 * The recording session the navigation recorder files its routes and tracks under: one session
 * per process, named by the time it began.
 */
public final class RecordSession {
    private static final String SESSION_ID = String.valueOf(System.currentTimeMillis());

    private RecordSession() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** The recording's title, put before each file name. */
    public static String getTitle() {
        return "navi";
    }
}
