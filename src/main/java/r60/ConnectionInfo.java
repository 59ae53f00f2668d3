/*
 * Snapshot of one connection's addresses, ports, proxy and protocol, built either from an OkHttp
 * Connection's socket or from just a proxy, protocol and remote address.
 */
package r60;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Protocol;

public class ConnectionInfo {

    public final int localPort;
    public final int remotePort;

    public final Proxy proxy;

    public final Protocol protocol;

    public final InetAddress remoteAddress;

    public final InetAddress localAddress;

    public final boolean connReused;

    
    /**
     * Used when no socket is at hand: both ports are -1, the local address is null and the
     * connection counts as not reused.
     */
    public ConnectionInfo(Proxy proxy, Protocol protocol, InetAddress remoteAddress) {
        this.proxy = proxy;
        this.protocol = protocol;

        connReused = false;

        localPort = -1;
        remotePort = -1;
        localAddress = null;
        this.remoteAddress = remoteAddress;
    }
 
    public ConnectionInfo(Connection connection, boolean isReused) {
        // Every socket-derived field is read once here; the object keeps no reference to the
        // connection or socket.
        Socket socket = connection.socket();

        localPort = socket.getLocalPort();
        remotePort = socket.getPort();

        proxy = connection.route().proxy();
        protocol = connection.protocol();
        remoteAddress = socket.getInetAddress();
        localAddress = socket.getLocalAddress();
        this.connReused = isReused;
    }
}
