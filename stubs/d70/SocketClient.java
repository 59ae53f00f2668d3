/*
 * Stands in for the eID reader SDK's socket to the card maker's cloud (outside code and a server),
 * over which a signing read's result goes back to the cloud. No cloud stands behind it here:
 * nothing is sent.
 */
package d70;

public final class SocketClient {

    private static final SocketClient INSTANCE = new SocketClient();

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    public void send() {
    }
}
