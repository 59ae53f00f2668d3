package com.peltelin.driver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 digests in lower-case hex, for ids and signatures that must not be sent in the clear. */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return hashHex((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public static String hashHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
