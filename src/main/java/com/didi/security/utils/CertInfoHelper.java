/*
 * Puts a certificate's subject, issuer, serial, validity window and signature algorithm into one
 * JSON object and returns it as text.
 */
package com.didi.security.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.cert.X509Certificate;

/** What a server certificate says of itself: subject, issuer, serial, validity and algorithm. */
public final class CertInfoHelper {

    private CertInfoHelper() {
    }

    public static String getCertInfo(X509Certificate certificate) {
        JSONObject info = new JSONObject();
        try {
            info.put("subject", certificate.getSubjectDN().getName());
            info.put("issuer", certificate.getIssuerDN().getName());
            // The serial is written in base 16, in lowercase, with no leading zeros.
            info.put("serial", certificate.getSerialNumber().toString(16));
            // Both validity bounds are stored as epoch milliseconds.
            info.put("notBefore", certificate.getNotBefore().getTime());
            info.put("notAfter", certificate.getNotAfter().getTime());
            info.put("sigAlg", certificate.getSigAlgName());
        } catch (JSONException ignored) {
        }
        // After a JSONException the fields put so far stay, so the text may hold only part of the
        // set.
        return info.toString();
    }
}
