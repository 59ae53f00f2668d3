/*
 * Turns a request's JSON into the lowercase hex SHA-256 digest of its UTF-8 bytes; the request
 * classes call it on their own toString output to fill their sign field.
 */
package com.didi.unifylogin.base.net.pojo.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signature of a passport request: SHA-256 (hex) of its JSON.
 */
public class ParamSigner {

    public static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two digits, so a result is 64 characters; for example, byte 10
                // gives "0a" and byte -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
