package ze;

/**
 * Hears a OneSdk session that a deep link started end, with its result code.
 */
public interface SessionListener {
    void onSessionEnd(int code);
}
