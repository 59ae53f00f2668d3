/*
 * Stateless static entry points that forward each call unchanged to either ByteCipher or
 * TextCipher and return that call's result. Overloads taking a CryptoKey unwrap it with getKey()
 * and then reach the same cipher methods as the raw byte[] variants. For example,
 * keyedBytesTransform and rawBytesTransformSecondary both end in ByteCipher.encryptBytes. Which
 * operation runs is fixed only by each body: stringTransformAlt and keyedStringEncode both call
 * TextCipher.decryptString, and keyedBytesTransformAlt calls TextCipher.hashBytes, so read the
 * body before picking a method. No argument is checked here, and a null CryptoKey throws a
 * NullPointerException at getKey().
 */
package app.crypto;

import sb0.ByteCipher;
import sb0.TextCipher;

public class CryptoFacade {
    public static byte[] keyedBytesTransform(byte[] data, CryptoKey key, byte[] extra) {
        return ByteCipher.encryptBytes(data, key.getKey(), extra);
    }

    public static String stringTransform(String input, byte[] key) {
        return ByteCipher.encryptString(input, key);
    }

    public static byte[] keyedBytesTransformAlt(byte[] data, CryptoKey key, byte[] extra) {
        return TextCipher.hashBytes(data, key.getKey(), extra);
    }

    public static byte[] rawBytesTransform(byte[] data, byte[] key, byte[] extra) {
        return ByteCipher.decryptBytes(data, key, extra);
    }

    public static String stringTransformAlt(String input, byte[] key) {
        return TextCipher.decryptString(input, key);
    }

    public static String keyedStringTransform(String input, CryptoKey key) {
        return ByteCipher.encryptString(input, key.getKey());
    }

    public static String keyedStringDigest(String input, CryptoKey key) {
        return ByteCipher.digestString(input, key.getKey());
    }

    public static byte[] rawBytesTransformAlt(byte[] data, byte[] key, byte[] extra) {
        return TextCipher.hashBytes(data, key, extra);
    }

    public static String keyedStringTransformAlt(String input, CryptoKey key) {
        return TextCipher.encryptText(input, key.getKey());
    }

    public static byte[] rawBytesTransformSecondary(byte[] data, byte[] key, byte[] extra) {
        return ByteCipher.encryptBytes(data, key, extra);
    }

    public static String stringTransformSecondary(String input, byte[] key) {
        return TextCipher.encryptText(input, key);
    }

    public static String stringDigest(String input, byte[] key) {
        return ByteCipher.digestString(input, key);
    }

    public static byte[] rawBytesDigest(byte[] data, byte[] key, byte[] extra) {
        return TextCipher.digestBytes(data, key, extra);
    }

    public static String keyedStringEncode(String input, CryptoKey key) {
        return TextCipher.decryptString(input, key.getKey());
    }

    public static byte[] keyedBytesDigest(byte[] data, CryptoKey key, byte[] extra) {
        return TextCipher.digestBytes(data, key.getKey(), extra);
    }

    public static byte[] keyedBytesTransformThird(byte[] data, CryptoKey key, byte[] extra) {
        return ByteCipher.decryptBytes(data, key.getKey(), extra);
    }
}
