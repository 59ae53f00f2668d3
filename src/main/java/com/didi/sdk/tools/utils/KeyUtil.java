package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys of cached downloads: the MD5 of the source address, as lower-case hex; the cache file's name
 * is the same key. Reached as KeyUtil.fileName(..) and KeyUtil.Companion.cacheKey(..).
 */
public final class KeyUtil {

    public static final Companion Companion = new Companion();

    private KeyUtil() {
    }

    /** The cache file name for this source; "" for null. */
    public static String fileName(String source) {
        return Companion.cacheKey(source);
    }

    /** Companion access to the key functions. */
    public static final class Companion {
        private Companion() {
        }

        /** The cache key for this source; "" for null. */
        public String cacheKey(String source) {
            if (source == null) {
                return "";
            }
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
