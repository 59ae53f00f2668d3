package f70;

/**
 * Hears the card reader's log lines, for a host that shows or keeps them.
 */
public interface LogListener {
    void onLog(String message);
}
