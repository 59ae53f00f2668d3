/*
 * Encrypts and decrypts byte arrays with AES in CFB mode without padding, turning a text key into
 * a 16-byte AES key. encrypt and decrypt pass null data or an empty key straight through.
 * Otherwise they derive key bytes through deriveKey and hand them to doEncrypt or doDecrypt, which
 * build a new Cipher per call with the shared IV. deriveKey keeps the last key string and its
 * bytes in static fields, so repeated calls with the same key skip derivation. warmUp can be
 * called ahead of time to pay the first cipher setup cost.
 */
package i;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Every encrypt and decrypt call uses this same IV, so decrypting needs only the key.
     */
    public static final byte[] IV = new byte[]{0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A,
            0x0B,
            0x0C, 0x0D, 0x0E, 0x0F};
    public static final int KEY_LENGTH = 16;
    /**
     * Set by warmUp so that only its first call runs the trial encryption, even across threads.
     */
    public static AtomicBoolean warmedUp = new AtomicBoolean(false);
    public static final String ALGORITHM = "AES";
    /**
     * CFB with NoPadding gives output exactly as long as the input, e.g. 5 bytes in, 5 bytes out.
     */
    public static final String CIPHER_TRANSFORMATION = "AES/CFB/NoPadding";

    //0x0A
    public static final byte FILL_BYTE = 10;

    public AesCipher() {
    }

    /**
     * 可以后台线程提前预热
     */
    public static void warmUp() throws Exception {
        if (warmedUp.compareAndSet(false, true)) {
            // Encrypts one byte with the algorithm name as key; this loads the cipher and also
            // leaves that name in cachedKey.
            encrypt(new byte[]{FILL_BYTE}, ALGORITHM);
        }
    }

    /**
     * Writes FILL_BYTE into indices fromIndex up to but not including size; size is an end index,
     * not a count, and nothing is written when fromIndex is at or past it.
     */
    public static void fillWithPadding(byte[] bytes, int fromIndex, int size) {
        for (int i = fromIndex; i < size; i++) {
            bytes[i] = FILL_BYTE;
        }
    }

    /**
     * Last key string and its derived bytes, written inside the synchronized deriveKey.
     */
    public static String cachedKey;
    public static byte[] keyBytes;

    /**
     * Derives again only when the key string changed or the cached bytes are missing or not 16
     * long; otherwise it returns the same shared array, so callers must not modify it.
     */
    public static synchronized byte[] deriveKey(String key) throws Exception {
        if (!TextUtils.equals(cachedKey, key) || null == keyBytes || keyBytes.length != KEY_LENGTH) {
            cachedKey = key;
            byte[] inputBytes = key.getBytes("UTF-8");
            keyBytes = new byte[KEY_LENGTH];
            final int len = inputBytes.length;
            // UTF-8 bytes beyond 16 are dropped, e.g. a 20-byte key keeps its first 16.
            if (len > KEY_LENGTH) {
                System.arraycopy(inputBytes, 0, keyBytes, 0, KEY_LENGTH);
            } else if (len < KEY_LENGTH) {
                System.arraycopy(inputBytes, 0, keyBytes, 0, len);
                fillWithPadding(keyBytes, len, KEY_LENGTH - len);
            } else {
                // Exactly 16 bytes are used as they are.
                keyBytes = inputBytes;
            }
        }
        return keyBytes;
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        if (data == null) {
            return null;
        }
        // A null or empty key returns the data unchanged, with no encryption.
        if (TextUtils.isEmpty(key)) {
            return data;
        }
        return doEncrypt(data, deriveKey(key));
    }

    public static byte[] decrypt(byte[] paramByte, String key) throws Exception {
        if (paramByte == null) {
            return null;
        }
        // Mirrors encrypt: with no key the bytes are passed back as they are.
        if (TextUtils.isEmpty(key)) {
            return paramByte;
        }
        return doDecrypt(paramByte, deriveKey(key));
    }

    public static byte[] doDecrypt(byte[] data, byte[] keyBytes) throws Exception {
        // A fresh Cipher per call means calls on different threads share no cipher state.
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] decryptedByte = cipher.doFinal(data);
        return decryptedByte;
    }

    public static byte[] doEncrypt(byte[] clear, byte[] skeyEncoded) throws Exception {
        byte[] encrypted = null;
        byte[] ivBytes = IV;
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        SecretKeySpec skeySpec = new SecretKeySpec(skeyEncoded, ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        encrypted = cipher.doFinal(clear);
        return encrypted;
    }
}
