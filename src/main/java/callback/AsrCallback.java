package callback;

/**
 * Told what the streaming recognition socket (the speech SDK's WsAsrClient) gives: that it is open,
 * each recognized text (final or partial), that the server asks for its lease to be renewed, a
 * timeout (1: no speech since the start, 2: silence after speech), an error and its code, and the close.
 */
public interface AsrCallback {

    void onConnected();

    void onResult(String text, boolean isFinal);

    void onNeedLease();

    void onTimeout(int reason);

    void onError(int code, String message);

    void onClosed(int code, String reason);
}
