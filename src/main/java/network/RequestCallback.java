package network;

/**
 * Hears the answer of a request to the face server: onSuccess with the answer read into T,
 * onFailure when the server answered an error (its errno and message), onError when no answer
 * came (the transport failed).
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errno, String msg);

    void onError(int errno, String msg);
}
