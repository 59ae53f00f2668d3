package f70;

/**
 * Callback for an operation that yields a string on success or an exception on error.
 */
public interface ResultCallback {
    public void onSuccess(String result);
    public void onError(Exception e);
}
