/*
 * Performs RSA with PKCS#1 v1.5 padding in ECB mode, using keys parsed from strings: public keys
 * as X.509 and private keys as PKCS#8, both decoded through SensorCollector.decodeToBytes. Every
 * public operation funnels into encryptBytesToString or decryptToBytes. These split the data with
 * doFinalInBlocks when blockSize is positive and otherwise run a single doFinal. Encrypted output
 * goes out through SensorCollector.encodeToString, and string content is handled as UTF-8. The
 * defaults pass 117 for plaintext blocks and 128 for ciphertext blocks, which match a 1024-bit
 * key.
 */
package f00;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaUtils {
    public static final int KEY_SIZE = 1024;

    /**
     * Runs one doFinal per slice and concatenates the outputs. A JCE Cipher resets after doFinal,
     * so the same instance serves every block. Empty data skips the loop and returns an empty
     * array.
     */
    public static byte[] doFinalInBlocks(Cipher cipher, byte[] data, int blockSize)
            throws IllegalBlockSizeException, BadPaddingException, IOException {
        if (blockSize <= 0) {
            throw new RuntimeException("分段大小必须大于0");
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int offset = 0;
        int blockIndex = 0;
        int dataLength = data.length;

        // With 300 bytes and blockSize 117, the slices start at offsets 0, 117 and 234 and hold
        // 117, 117 and 66 bytes; a 1024-bit key then yields 3 × 128 = 384 output bytes.
        while (dataLength - offset > 0) {
            byte[] block;
            if (dataLength - offset > blockSize) {
                block = cipher.doFinal(data, offset, blockSize);
            } else {
                block = cipher.doFinal(data, offset, dataLength - offset);
            }
            outputStream.write(block, 0, block.length);
            // Offset is recomputed from the block count rather than incremented, which gives the
            // same value as adding blockSize.
            offset = ++blockIndex * blockSize;
        }

        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    public static String encryptByPrivateKeyDefault(String content, String privateKeyBase64) throws Exception {
        // 128 is one ciphertext block of a 1024-bit key.
        return encryptByPrivateKey(content, privateKeyBase64, 128);
    }

    public static String encryptByPrivateKey(String content, String privateKeyBase64, int blockSize) throws Exception {
        PrivateKey privateKey = parsePrivateKey(privateKeyBase64);
        // Runs decryptToBytes in DECRYPT_MODE with the private key, then reads the plaintext bytes
        // as UTF-8 text.
        byte[] encrypted = decryptToBytes(content, privateKey, blockSize);
        return new String(encrypted, "UTF-8");
    }

    public static String encryptStringDefault(String content, String publicKeyBase64) throws Exception {
        // 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, which is the largest
        // plaintext a 1024-bit key accepts per block.
        return encryptStringWithPublicKey(content, publicKeyBase64, 117);
    }

    public static String encryptBytesDefault(byte[] data, String publicKeyBase64) throws Exception {
        return encryptBytesWithPublicKey(data, publicKeyBase64, 117);
    }

    public static String encryptBytesWithPublicKey(byte[] data, String publicKeyBase64, int blockSize) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyBase64);
        return encryptBytesToString(data, publicKey, blockSize);
    }

    public static String encryptStringWithPublicKey(String content, String publicKeyBase64, int blockSize) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyBase64);
        // Routes through decryptStringWithKey, which encodes the text as UTF-8 and then encrypts
        // it in ENCRYPT_MODE.
        return decryptStringWithKey(content, publicKey, blockSize);
    }

    public static String encryptBytesToString(byte[] data, Key key, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        byte[] encrypted;
        // A blockSize of zero or less means one doFinal over all the data, which fails once the
        // data exceeds a single block's limit.
        if (blockSize > 0) {
            encrypted = doFinalInBlocks(cipher, data, blockSize);
        } else {
            encrypted = cipher.doFinal(data);
        }
        return SensorCollector.encodeToString(encrypted);
    }

    public static String decryptStringWithKey(String content, Key key, int blockSize) throws Exception {
        byte[] bytes = content.getBytes("UTF-8");
        return encryptBytesToString(bytes, key, blockSize);
    }

    public static byte[] encryptToBytesDefault(String content, String privateKeyBase64) throws Exception {
        // Follows the same decryption path as encryptByPrivateKey but returns the raw plaintext
        // bytes.
        return decryptToBytesByPrivateKey(content, privateKeyBase64, 128);
    }

    public static byte[] decryptToBytesByPrivateKey(String content, String privateKeyBase64, int blockSize) throws Exception {
        PrivateKey privateKey = parsePrivateKey(privateKeyBase64);
        return decryptToBytes(content, privateKey, blockSize);
    }

    public static PublicKey parsePublicKey(String publicKeyBase64) throws InvalidKeySpecException, NoSuchAlgorithmException {
        byte[] keyBytes = SensorCollector.decodeToBytes(publicKeyBase64);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static String decryptToString(String content, Key key, int blockSize) throws Exception {
        byte[] bytes = decryptToBytes(content, key, blockSize);
        return new String(bytes, "UTF-8");
    }

    public static byte[] decryptToBytes(String content, Key key, int blockSize) throws Exception {
        byte[] encryptedData = SensorCollector.decodeToBytes(content);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        if (blockSize > 0) {
            return doFinalInBlocks(cipher, encryptedData, blockSize);
        } else {
            return cipher.doFinal(encryptedData);
        }
    }

    public static PrivateKey parsePrivateKey(String privateKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = SensorCollector.decodeToBytes(privateKeyBase64);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
    }
}
