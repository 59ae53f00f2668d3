/*
 * Plain holder of public, mutable fields: a uid, two host lists, a request URL and a name string,
 * with no logic of its own.
 */
package httpdns;

import java.util.List;

public class DnsConfig {
    public String uid;
    public List<String> blackHosts;
    public List<String> hostNames;
    public String requestHttpDnsUrl;
    public String apolloName;
}
