/*
 * Supplies the socket factories, trust manager and hostname verifier that together set up TLS
 * connections.
 */
package p00;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface SslConfig {
    public SSLSocketFactory getSslSocketFactory();

    public TrustManager getTrustManager();
    public SocketFactory getSocketFactory();

    public HostnameVerifier getHostnameVerifier();
}
