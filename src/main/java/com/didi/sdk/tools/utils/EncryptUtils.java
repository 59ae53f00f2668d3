package com.didi.sdk.tools.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the app's stored ids and uploaded payloads, with a key derived from the app.
 * encrypt: AES of the text, the same text always giving the same Base64 string (stored ids are
 * compared in this form). encryptWithMeta: AES-GCM of the bytes with the meta text bound as
 * associated data; the result is the meta's length, the meta, the 12-byte IV and the ciphertext.
 */
public final class EncryptUtils {

    private static final String KEY_SEED = "com.peltelin.driver";

    private EncryptUtils() {
    }

    /** Null stays null. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(KEY_SEED));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES not available", e);
        }
    }

    public static byte[] encryptWithMeta(Context context, byte[] data, String meta) throws GeneralSecurityException {
        byte[] metaBytes = meta == null ? new byte[0] : meta.getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context.getPackageName()), new GCMParameterSpec(128, iv));
        cipher.updateAAD(metaBytes);
        byte[] sealed = cipher.doFinal(data);
        return ByteBuffer.allocate(4 + metaBytes.length + iv.length + sealed.length)
                .putInt(metaBytes.length).put(metaBytes).put(iv).put(sealed).array();
    }

    private static SecretKeySpec key(String seed) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
