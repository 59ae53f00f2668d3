/*
 * Stand-in for the HTTP-DNS settings interface of the maker's network library (outside code):
 * which hosts the library may resolve over HTTP DNS, and where.
 */
package httpdns;

import java.util.List;

public interface HttpDnsConfig {
    String getUid();

    String getUrl();

    List<String> getWhiteHosts();

    boolean isHttpDnsEnabled();

    List<String> getBlackHosts();
}
