/*
 * Rewrites URLs by plain substring replacement, using a shared table of from and to strings kept
 * in a lazily created singleton. Rules are added with addRule and removed all at once with clear.
 * rewriteString, rewriteUrl and buildRewrittenUrl apply at most one rule per call, and the
 * redirect methods open a new connection only when the rewritten URL differs from the connection's
 * own. addRule, clear and the rewrite lookups lock the map object itself.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class UrlRewriter {
    public Map<String, String> rules;
    /**
     * Created on the first getInstance call; the lock on that method stops two threads from each
     * building one.
     */
    public static UrlRewriter instance;

    public UrlRewriter() {
        if (rules == null) {
            rules = new HashMap<>();
        }
    }

    public static synchronized UrlRewriter getInstance(){
        if (instance == null) {
            instance = new UrlRewriter();
        }
        return instance;
    }


    /**
     * A second rule for the same fromHost replaces the earlier target, since the map keeps one
     * value per key.
     */
    public void addRule(String fromHost, String toHost){
        synchronized (rules) {
            rules.put(fromHost, toHost);
        }
    }



    public String rewriteString(String originStr) {
        if (originStr == null) {
            return null;
        }
        synchronized (rules) {
            Set<String> keys = rules.keySet();
            // Keys match as substrings anywhere in the text, not only in the host. HashMap
            // iteration order is unspecified, so when several keys occur, which rule wins cannot
            // be predicted; only the first match is used, and String.replace swaps every
            // occurrence of that key. Example: with rule old to new, x-old-old becomes x-new-new.
            for (String key : keys) {
                if (originStr.contains(key)) {
                    return originStr.replace(key, rules.get(key));
                }
            }
            return originStr;
        }
    }

    public URL rewriteUrl(URL url) {
        if (url == null) {
            return null;
        }
        synchronized (rules) {
            Set<String> keys = rules.keySet();
            for (String key : keys) {
                if (url.toString().contains(key)) {
                    try {
                        // If the replaced text does not form a valid URL, the original URL is
                        // returned unchanged.
                        return new URL(url.toString().replace(key, rules.get(key)));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return url;
                    }
                }
            }
        }
        return url;
    }



    public HttpURLConnection redirectHttp(HttpURLConnection connection) {
        try {
            // Only a changed URL leads to a new connection; otherwise the same object is returned.
            // openConnection gives a fresh connection, so request settings made on the original
            // are not carried over, and the cast depends on the rewritten URL keeping an HTTP
            // scheme.
            URL newUrl = buildRewrittenUrl(connection);
            if (newUrl != null && !newUrl.equals(connection.getURL())) {
                return (HttpURLConnection) newUrl.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return connection;
    }

    public HttpsURLConnection redirectHttps(HttpsURLConnection connection) {
        try {
            // Same flow as redirectHttp; here the cast needs the rewritten URL to remain https.
            URL newUrl = buildRewrittenUrl(connection);
            if (newUrl != null && !newUrl.equals(connection.getURL())) {
                return (HttpsURLConnection) newUrl.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return connection;
    }

    public final URL buildRewrittenUrl(URLConnection connection) throws MalformedURLException {
        // Returns null only when the connection has no URL. A new URL is built only if
        // rewriteString changed the text; otherwise the connection's own URL object is returned.
        if (connection.getURL() != null) {
            String origin = connection.getURL().toString();
            origin = rewriteString(origin);
            if (!connection.getURL().toString().equals(origin)) {
                //路径重写
                return new URL(origin);
            }
        }
        return connection.getURL();
    }

    public void clear() {
        synchronized (rules) {
            rules.clear();
        }
    }

    public boolean hasRules() {
        return rules.size() > 0;
    }
}
