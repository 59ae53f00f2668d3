package signcallback;

/**
 * What a sign channel tells the page that runs it. Result codes: 0 signed, 1 a message, -2 try
 * again, -3 an error (data: JSON title and content), -4 a message that closes the page, -5 an
 * error toast, -6 the channel's app is missing (data: JSON url to get it), -7/-8/-9 a notice.
 */
public interface SignCallback {

    void onResult(int code, String errMsg, String data);

    /** The channel waits for the sign server. */
    void onLoading();

    /** The channel handed the contract to its app or page. */
    void onFinish();
}
