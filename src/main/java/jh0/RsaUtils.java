/*
 * Wraps the standard RSA primitives. It generates key pairs, parses public keys from
 * Base64-encoded X.509 bytes, and encrypts text with PKCS#1 v1.5 padding into single-line Base64,
 * which decrypt reverses with the matching private key.
 */
package jh0;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥/私钥工具包
 */
public class RsaUtils {

    /**
     * 公钥加密
     *
     * @param content   待加密的内容
     * @param publicKey 公钥
     */
    public static String encrypt(String content, PublicKey publicKey) throws Exception {
        // With PKCS#1 v1.5 padding, one block holds at most the key size in bytes minus 11. A
        // 2048-bit key therefore takes at most 245 bytes of UTF-8 content, and longer input makes
        // doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The padding is random, so encrypting the same text twice gives different output.
        byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
        String encode = Base64.encodeToString(data, Base64.NO_WRAP);
        return encode;
    }

    public static String encryptWithKeyString(String content, String publicKeyString) throws Exception {
        // Same steps as encrypt after parsing the key; a malformed key string throws from
        // parsePublicKey before any cipher is created.
        PublicKey publicKey = parsePublicKey(publicKeyString);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
        String encode = Base64.encodeToString(data, Base64.NO_WRAP);
        return encode;
    }

    /**
     * 随机生成RSA密钥对
     */
    public static KeyPair generateKeyPair(int keyLength) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keyLength);
        return generator.generateKeyPair();
    }

    //--------------------------------解密---------------------------------

    /**
     * 私钥解密
     *
     * @param sign       已加密数据
     * @param privateKey 私钥
     */
    public static String decrypt(String sign, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Input must be the NO_WRAP Base64 that encrypt produces; bytes encrypted with another key
        // or padding make doFinal throw.
        byte[] decode = cipher.doFinal(Base64.decode(sign, Base64.NO_WRAP));
        return new String(decode, "UTF-8");
    }

    /**
     * 解析一个字符串格式的公钥,生成公钥对象
     *
     * @param publicKey String 字符串格式的公钥
     * @return PublicKey RSA公钥对象
     */
    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        //通过X509编码的Key指令获得公钥对象
        byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
        // The decoded bytes must be a DER SubjectPublicKeyInfo structure, otherwise generatePublic
        // throws.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
