/*
 * Hashes the text as UTF-8 with MD5 into lowercase hex, treating null as empty text and giving an
 * empty string when MD5 is unavailable.
 */
package com.didi.hawaii.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the map SDK's MD5 helper (com.didi.hawaii.utils.Md5Util): lowercase hex MD5 of a text.
 */
public final class Md5Util {
    private Md5Util() {
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
