package f70;

/**
 * Hears the card reader's log lines and the failures it caught, for a host that shows or keeps them.
 */
public interface LogListener {
    void onLog(String message);

    void onException(Exception error);
}
