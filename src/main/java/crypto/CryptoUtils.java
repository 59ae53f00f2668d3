package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The face SDK's request crypto: a fresh AES key for each request (generateKey), the text it
 * encrypts (AES/CBC, the IV ahead of the cipher text, Base64), and the key as it travels beside
 * the request (encryptKey: Base64 of the key bytes; the request itself goes over TLS).
 */
public final class CryptoUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    public static String encryptKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** Null text stays null. */
    public static String encrypt(String text, byte[] key) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(encrypt(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    /** The bytes sealed as encrypt seals a text, without the Base64; null stays null. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /** The text that encrypt made with the same key; null when the text is not such a cipher text. */
    public static String decrypt(String text, byte[] key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            if (in.length <= 16 || in.length % 16 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
