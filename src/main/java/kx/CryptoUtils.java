/*
 * Wraps javax.crypto Cipher for one-shot encryption and decryption, and computes MD5 digests as
 * hex text. The byte-array encrypt and decrypt build a SecretKeySpec for the named algorithm and
 * get a Cipher for the full transformation string. They initialise it with an IV only when one is
 * given. The string variants turn the key and IV into bytes with the platform default charset and
 * delegate to them. md5Hex passes the digest to toHexString; TtsSettings uses it to name its
 * preferences file.
 */
package kx;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密、解密、校验值计算的方法封装.
 */
public final class CryptoUtils {

    public static byte[] decryptWithStrings(String cipherName, String transformation, String key,
                                            String ivParameterSpec, byte[] input) throws Exception {
        // Null key or IV strings stay null; a null IV leads to the init call without an IV.
        byte[] byteKey = key != null ? key.getBytes() : null;
        byte[] byteIvParameterSpec = ivParameterSpec != null ? ivParameterSpec.getBytes() : null;

        return decrypt(cipherName, transformation, byteKey, byteIvParameterSpec, input);
    }

    public static byte[] decrypt(String cipherName, String transformation, byte[] key,
                                 byte[] ivParameterSpec, byte[] input) throws Exception {
        // cipherName is the key algorithm, such as "AES", while transformation can add mode and
        // padding, such as "AES/CBC/PKCS5Padding".
        SecretKey secretKey = new SecretKeySpec(key, cipherName);

        Cipher cipher = Cipher.getInstance(transformation);

        // Without an IV the cipher is initialised with the key alone, which fits modes that take
        // no IV.
        if (ivParameterSpec != null) {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivParameterSpec));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
        }

        // doFinal processes the whole input in one call; any failure, such as bad padding,
        // propagates to the caller.
        return cipher.doFinal(input);
    }


    public static byte[] encryptWithStrings(String cipherName, String transformation, String key,
                                            String ivParameterSpec, byte[] input) throws Exception {
        byte[] byteKey = key != null ? key.getBytes() : null;
        byte[] byteIvParameterSpec = ivParameterSpec != null ? ivParameterSpec.getBytes() : null;

        return encrypt(cipherName, transformation, byteKey, byteIvParameterSpec, input);
    }

    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(String cipherName, String transformation, byte[] key,
                                 byte[] ivParameterSpec, byte[] input) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, cipherName);

        Cipher cipher = Cipher.getInstance(transformation);

        if (ivParameterSpec != null) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivParameterSpec));
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        }

        return cipher.doFinal(input);
    }

    @SuppressLint("DefaultLocale")
    public static String toHexString(byte[] b, String separator, boolean toUpperCase) {
        StringBuilder result = new StringBuilder();
        for (byte aB : b) {
            // 0xFF & aB turns the signed byte into 0..255, and a one-digit result gets a leading
            // zero. Example: byte -1 gives "ff" and byte 10 gives "0a".
            String tmp = Integer.toHexString(0xFF & aB);

            if (toUpperCase) {
                tmp = tmp.toUpperCase();
            }

            if (tmp.length() == 1) {
                result.append("0");
            }

            result.append(tmp);
            // The separator follows every byte, the last included, so ":" gives "0a:ff:".
            result.append(separator);
        }
        return result.toString();
    }

    public static String md5Hex(byte[] input, boolean toUpperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input);
            byte[] value = md.digest();
            return toHexString(value, "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no handler.
            throw new RuntimeException(e);
        }
    }
}
