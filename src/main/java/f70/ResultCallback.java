package f70;

/**
 * Callback for an operation that yields a string on success or an exception on error.
 * The card reader's log hears its lines (onSuccess) and the failures it caught (onError).
 */
public interface ResultCallback {
    public void onSuccess(String result);
    public void onError(Exception e);
}
