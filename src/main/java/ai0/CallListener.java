package ai0;

/**
 * Call-related event callbacks. Integrators can implement this interface
 * to receive notifications about call lifecycle events.
 */
public interface CallListener {

    /**
     * Called when joining the call fails.
     * @param errorMsg error description
     */
    void onJoinFailed(String errorMsg);

    /**
     * Called when the call has been established.
     */
    void onCallEstablished();

    /**
     * Called when a remote peer hangs up.
     *
     * @param peerId    the remote user identifier
     * @param reason    hangup reason code
     */
    void onRemoteHangup(String peerId, int reason);

    /**
     * Called when the connection is lost and reconnection is in progress.
     *
     * @param attempt current attempt number
     */
    void onReconnecting(int attempt);

    /**
     * Called when the connection has been restored successfully.
     */
    void onReconnected();

    /**
     * Called when the network connection is poor.
     *
     * @param level network quality level
     */
    void onNetworkWeak(int level);

    /**
     * Called when the connection cannot be restored.
     */
    void onDisconnectedError();

    /**
     * Called when a remote peer's status changes in the call.
     *
     * @param uid         the remote peer's user identifier
     * @param currentStat the peer's current status
     */
    void onRemoteJoin(String uid, int currentStat);
}
