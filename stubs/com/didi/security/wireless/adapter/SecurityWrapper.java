/*
 * Stand-in for the security SDK's key helper (outside code): secKey3 derives the key of a named
 * local store from its name. The SDK's own derivation (device-bound) is not rebuilt: the key is
 * the SHA-256 of the name, in hex.
 */
package com.didi.security.wireless.adapter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityWrapper {

    private SecurityWrapper() {
    }

    public static String secKey3(String name) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
