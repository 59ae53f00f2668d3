/*
 * Hashes the certificate's DER encoding with SHA-256 and writes the digest as uppercase hex. Any
 * failure in encoding or hashing gives an empty string, never an exception.
 */
package com.didi.security.utils;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/** A certificate's SHA-256 fingerprint, hex; "" when it cannot be taken. */
public final class CertFingerprintHelper {

    private CertFingerprintHelper() {
    }

    public static String getFingerprint(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, so each byte prints as two digits; -1
                // prints as FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
