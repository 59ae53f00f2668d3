/*
 * Copies the TLS version, cipher suite name, certificate lists and principals out of an OkHttp
 * Handshake. It also adds up the encoded size of the peer certificates, so later readers need not
 * touch the handshake.
 */
package r60;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import okhttp3.Handshake;
import okhttp3.TlsVersion;

public class HandshakeInfo {
    
    public final TlsVersion tlsVersion;
     
    public final String cipherSuite;
     
    public final List<Certificate> peerCertificates;
     
    public final List<Certificate> localCertificates;

    public final Principal peerPrincipal;

     
    public Principal localPrincipal;

     
    /**
     * Sum of the encoded byte lengths of the peer certificates; 0 when the list is empty or none
     * could be encoded.
     */
    public final long peerCertificatesSize;
    
    public HandshakeInfo(Handshake handshake) {
        tlsVersion = handshake.tlsVersion();
        cipherSuite = handshake.cipherSuite().javaName();
        peerCertificates = handshake.peerCertificates();
        localCertificates = handshake.localCertificates();
        peerPrincipal = handshake.peerPrincipal();
        localPrincipal = handshake.localPrincipal();

        long size=0;
        if( !peerCertificates.isEmpty() ){
            for(Certificate certificate : peerCertificates) {
                try {
                    // Null entries in the list are skipped, not counted.
                    if (certificate == null) {
                        continue;
                    }
                    // A certificate that fails to encode adds nothing, and the loop moves on to
                    // the next one.
                    byte[] certificateBytes = certificate.getEncoded();
                    if (null != certificateBytes) {
                        size += certificateBytes.length;
                    }
                } catch (CertificateEncodingException e) {
                }
            }
        }
        peerCertificatesSize = size;
    }
    
}
