/*
 * Computes request signatures in three ways: an uppercase hex HMAC-SHA256 digest in Java, a
 * signature from the native library loaded at class initialization, and the lowercased result of
 * SignUtils.md5Hex.
 */
package com.didi.drivingrecorder.net.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import z0.SignUtils;

/**
 * 请求签名工具：HMAC-SHA256 摘要与本地库签名
 */
public class SignCreator {

    static {
        // Runs once at class initialization; if the library is missing, the class fails to load,
        // which also blocks the pure-Java methods.
        System.loadLibrary("sign_creator-lib");
    }

    public static String hmacSha256Hex(String key, String valueToDigest) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(sks);
        byte[] rs = mac.doFinal(valueToDigest.getBytes("UTF-8"));
        StringBuilder hash = new StringBuilder();
        for (int i = 0; rs != null && i < rs.length; i++) {
            // Masking with 0xff maps a signed byte to 0..255, so -1 gives "ff" rather than
            // "ffffffff". A single-digit result such as 0x0a → "a" gets a leading zero, so each
            // byte yields two characters and the 32-byte digest yields 64.
            String hex = Integer.toHexString(0xff & rs[i]);
            if (hex.length() == 1) {
                hash.append('0');
            }
            hash.append(hex);
        }
        return hash.toString().toUpperCase();
    }

    // Implemented in the sign_creator-lib native library
    public static native String createSign(String[][] params, boolean isRelease, String method);

    public static String lowerCaseSign(String sign) {
        return SignUtils.md5Hex(sign).toLowerCase();
    }
}
