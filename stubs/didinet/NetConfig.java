/*
 * Stand-in for the network library's config (outside code, didinet.NetConfig): the TLS socket
 * factories and trust managers its clients use. Both the secure and the plain pair are the JDK's
 * defaults (the certificate pinning of the real library is not rebuilt; the backend stand-in speaks
 * plain HTTP).
 */
package didinet;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetConfig {
    private static final NetConfig INSTANCE = new NetConfig();

    private X509TrustManager trustManager;
    private SSLSocketFactory socketFactory;

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    private synchronized void init() {
        if (trustManager != null) {
            return;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSecureSocketFactory() {
        init();
        return socketFactory;
    }

    public X509TrustManager getSecureTrustManager() {
        init();
        return trustManager;
    }

    public SSLSocketFactory getPlainSocketFactory() {
        init();
        return socketFactory;
    }

    public X509TrustManager getPlainTrustManager() {
        init();
        return trustManager;
    }
}
