package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA-encrypts numbers, codes and passwords for the passport server with its public key (set by
 * the host app with {@link #setPublicKey}); without a key the value goes as it is.
 */
public class RsaEncryptUtil {

    public static String publicKeyBase64;

    public static void setPublicKey(String base64) {
        publicKeyBase64 = base64;
    }

    public static String encrypt(Context context, String value) {
        return encryptData(value);
    }

    public static String encryptData(String value) {
        if (value == null || publicKeyBase64 == null) {
            return value;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LoginLog.write("RsaEncryptUtil encrypt failed: " + e);
            return null;
        }
    }
}
