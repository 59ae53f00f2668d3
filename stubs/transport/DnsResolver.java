/*
 * Stand-in for the foundation RPC library's DNS resolver interface (outside code; named by
 * @DnsResolution): turns a host name into its addresses.
 */
package transport;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {
    List<InetAddress> resolve(String host) throws UnknownHostException;
}
