package com.didi.sdk.util;

import d70.CryptoUtils;

/**
 * The SDK's helpers for what it keeps on the phone.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /** The key a value is stored under: the MD5 of its readable key, in hex. */
    public static String hashKey(String key) {
        return CryptoUtils.md5Hex(key);
    }
}
