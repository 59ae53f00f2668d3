package ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Checks a host name against a peer certificate's subject alternative names (OkHttp's verifier);
 * a mismatch throws, as CertificateHostnameVerifier expects. Its one caller passes false as the
 * third argument, and the check does not read it.
 */
public final class HostnameChecker {

    private HostnameChecker() {
    }

    public static void check(String hostName, X509Certificate certificate, boolean flag)
            throws SSLPeerUnverifiedException {
        if (!OkHostnameVerifier.INSTANCE.verify(hostName, certificate)) {
            throw new SSLPeerUnverifiedException("Hostname " + hostName + " not verified by "
                    + certificate.getSubjectDN().getName());
        }
    }
}
