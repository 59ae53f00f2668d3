/*
 * Resolves the canonical name of a URL's host by sending a CNAME query to the first server of a
 * comma-separated list, using a fixed default server when none is given. An empty, unparsable or
 * hostless URL yields an empty string, as does a lookup that decodes no name.
 */
package i10;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class DnsLookup {
    static public String lookup(String url, String dnsServers){
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (TextUtils.isEmpty(dnsServers)) {
            dnsServers = "114.114.114.114";
        }
        if(dnsServers.contains(",")) {
            dnsServers = dnsServers.split(",")[0];
        }
        String hostName = "";
        try {
            java.net.URL u = new URL(url);
            hostName = u.getHost();
        } catch (MalformedURLException e) {
            hostName = "";
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(hostName)) {
            return "";
        }
        DnsResolver dnsResolver = new DnsResolver(hostName, dnsServers);
        dnsResolver.resolve();
        return dnsResolver.getResolvedName();
    }

}
