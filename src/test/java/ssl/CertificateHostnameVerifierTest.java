/*
 * Parses a PEM certificate with the standard X.509 factory, hands it to the verifier through a
 * stub SSLSession, and checks the verdict for the certificate's own host, for another host, and
 * for a session with no verified peer. The stub is the only link between the test and the session
 * API, so the verifier must get everything it needs from getPeerCertificates.
 */
package ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * The network layer's host name verifier: a connection is accepted only when the peer's first
 * certificate names the host; a mismatch or a peer without certificates fails it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CertificateHostnameVerifierTest {

    /** A self-signed certificate for web.driver.test (subject alternative name). */
    private static final String PEM =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBpzCCAU2gAwIBAgIUct/6igYYSGqGWxIkUiWJr7z6ZRUwCgYIKoZIzj0EAwIw\n"
            + "GjEYMBYGA1UEAwwPd2ViLmRyaXZlci50ZXN0MCAXDTI2MTIxNjEwNDQxOFoYDzIx\n"
            + "MjYxMTIyMTA0NDE4WjAaMRgwFgYDVQQDDA93ZWIuZHJpdmVyLnRlc3QwWTATBgcq\n"
            + "hkjOPQIBBggqhkjOPQMBBwNCAARH+sqPH71HX9p+ckOkXnNdZK7lkZAtIsviUbP8\n"
            + "4GkL2KszXdixoHYJ7BJgRrVfgwcJz/+82JkgYqRQqAA5+1jio28wbTAdBgNVHQ4E\n"
            + "FgQUEv+1Bcgo69RWVb1q8nig0nAXRi0wHwYDVR0jBBgwFoAUEv+1Bcgo69RWVb1q\n"
            + "8nig0nAXRi0wDwYDVR0TAQH/BAUwAwEB/zAaBgNVHREEEzARgg93ZWIuZHJpdmVy\n"
            + "LnRlc3QwCgYIKoZIzj0EAwIDSAAwRQIhAJX8mufxy8nvqQFqZL2LMcHu8c7a2/XK\n"
            + "0h1yn58ZWhFHAiA5gqvSEKSssU2xI8unvFsBaeWSnhBSvdsGgRmwReodyg==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Builds the session as a dynamic proxy: any method other than getPeerCertificates throws
     * UnsupportedOperationException, so the test fails if the verifier starts relying on other
     * session data.
     */
    private static SSLSession session(Certificate[] peer) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPeerCertificates")) {
                        // A null array stands for an unauthenticated peer and throws as a real
                        // session would; the verifier must answer false here rather than let the
                        // exception escape.
                        if (peer == null) {
                            throw new SSLPeerUnverifiedException("peer not authenticated");
                        }
                        return peer;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @Test
    public void onlyTheCertificatesHostIsAccepted() throws Exception {
        // US-ASCII is enough because PEM is base64 text between its header lines.
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(PEM.getBytes(StandardCharsets.US_ASCII)));
        CertificateHostnameVerifier verifier = new CertificateHostnameVerifier();

        assertTrue(verifier.verify("web.driver.test", session(new Certificate[]{cert})));
        // The same certificate under a different host name must be refused.
        assertFalse(verifier.verify("other.driver.test", session(new Certificate[]{cert})));
        assertFalse(verifier.verify("web.driver.test", session(null)));
    }
}
