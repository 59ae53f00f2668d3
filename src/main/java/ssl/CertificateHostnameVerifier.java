/*
 * Accepts a TLS session only when HostnameChecker finds that the host name matches the peer's leaf
 * certificate. Any SSLException is logged and turns into false, including the
 * SSLPeerUnverifiedException from getPeerCertificates.
 */
package ssl;

import z50.LogUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostName, SSLSession session) {
        try {
            final Certificate[] certs;
            final X509Certificate certs1;
            certs = session.getPeerCertificates();
            // Index 0 is the peer's own certificate; the chain follows it.
            certs1 = (X509Certificate) certs[0];
            LogUtils.debug("", "verify: certificate is : " + ((X509Certificate) certs[0]).getSubjectDN().getName());
            // 主机名与证书不匹配时抛出 SSLException
            HostnameChecker.check(hostName, certs1, false);
        } catch (SSLException e) {
            LogUtils.error("", "SSLException : " + e.getMessage());
            return false;
        }
        return true;
    }
}
