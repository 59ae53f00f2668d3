/*
 * Encrypts a file under a fresh random AES-128 key in CBC mode and wraps byte arrays, such as that
 * key, with RSA. generateKey must run first, because it stores the key and IV in fields that
 * encryptFile then reads. encryptFile writes the IV in clear, followed by the ciphertext.
 * encryptToBase64 RSA-encrypts bytes under a public key taken from a remote toggle or the built-in
 * default and returns Base64 text.
 */
package sg0;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import pg0.ApolloToggles;

public class AudioEncryptor {
    /**
     * Base64 DER public key used by rsaEncrypt; Base64.DEFAULT decoding skips the embedded
     * newlines. Because it is static, a toggle value stored by encryptToBase64 replaces it for
     * every instance.
     */
    public static String defaultPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsx7j8GUVActfs9pD" +
            "nrYt\n" +
            "LogiekVtaWptvOGNct2q/fPKeNz1a4lKebjLkQmh+Hdfh4l7xpew9HvZen7t5Ypw\n" +
            "ZnETQTXcHM2L9VBWUyp7Kesm6oUoJiG9LQ82oNZuSle66uyerhVX6u5ppmL0TL7l\n" +
            "YLgzvJ6QE3/mj+TIRs3whhgxZ7wgfeK4QZetrol+e63qAYGHdyYLu6NHpNOOj+ze\n" +
            "xDsbonhS9NqAia+q0dU+86D7HdrO/OLiY3K6TY4vuv0/HX5hoxyQ/WRbXw6Hi9SN\n" +
            "AVmGYctKfGAK552mQ9fOlO2RHEHVLt2cSrU2fk1QgVMYIWW8GhTNOPDEszU3yWi+\n" +
            "vwIDAQAB";

    /**
     * Set by generateKey and read by encryptFile, so it stays null until generateKey has run.
     */
    public SecretKey secretKey;

    public IvParameterSpec ivSpec;

    public Cipher cipher;
    public final int keySize = 128;
    public final String keyAlgorithm = "RSA";

    public AudioEncryptor() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Created once per instance and re-initialised on each encryptFile call with the current
        // key and IV.
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    /**
     * 用密钥生成方法生成的密钥进行加密
     */
    public void encryptFile(final File inputFile,
                            final File encryptedFile) throws InvalidAlgorithmParameterException,
            InvalidKeyException, IOException {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        CipherOutputStream cipherOutputStream = null;

        try {
            // The output is 16 IV bytes plus PKCS5-padded ciphertext: a 1000-byte input pads to
            // 1008, giving a 1024-byte file, and a 1008-byte input gains a full extra block,
            // giving 1040.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            try {
                if (!encryptedFile.exists()) {
                    encryptedFile.createNewFile();
                }
                fis = new FileInputStream(inputFile);

                fos = new FileOutputStream(encryptedFile);

                // The IV is written in clear ahead of the encrypted data
                fos.write(ivSpec.getIV());
                cipherOutputStream = new CipherOutputStream(
                        fos, cipher);

                copyStream(fis, cipherOutputStream);

                fis.close();
                // Closing the cipher stream writes the final padded block and closes fos. The
                // finally block only matters when an exception skipped these closes.
                cipherOutputStream.close();
            } finally {
                closeQuietly(fis);
                closeQuietly(cipherOutputStream);
                closeQuietly(fos);
            }
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    public byte[] generateKey() throws NoSuchAlgorithmException {
        final KeyGenerator kgen = KeyGenerator.getInstance("AES");
        final byte[] iv = generateIv();

        // 128 bits gives a 16-byte key. Each call replaces the stored key and IV, so a file must
        // be encrypted before the next call.
        kgen.init(keySize);
        final SecretKey key = kgen.generateKey();
        byte[] raw = key.getEncoded();
        secretKey = new SecretKeySpec(raw, "AES");
        ivSpec = new IvParameterSpec(iv);
        return raw;
    }

    public final void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;

        // Only the bytes actually read are written: 2500 bytes go out as 1024, 1024 and 452.
        // Neither stream is closed here.
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public final byte[] generateIv() {
        final SecureRandom random = new SecureRandom();
        // 16 bytes matches the AES block size that CBC needs for its IV.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }

    public byte[] rsaEncrypt(byte[] plainText, String publicKey) throws Exception {

        byte[] keyBytes;

        keyBytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Key key = keyFactory.generatePublic(keySpec);

        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS1 padding caps the input at the key length minus 11 bytes, which is 245 for a
        // 2048-bit key; that fits a 16-byte AES key but not file contents.
        return cipher.doFinal(plainText);

    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String encryptToBase64(byte[] source) {
        String publicKey = ApolloToggles.getExperimentValue("Assistant_RSA_public_key_toggle", "publicKey", defaultPublicKey);
        // An empty toggle value keeps the current key, while a non-empty one is stored statically
        // and used from then on.
        if (!TextUtils.isEmpty(publicKey)) {
            defaultPublicKey = publicKey;
        }

        try {
            byte[] encryptBytes = rsaEncrypt(source, defaultPublicKey);
            byte[] encryptBase64 = Base64.encode(encryptBytes, Base64.NO_WRAP);
            return new String(encryptBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a malformed key, yields an empty string, so callers must treat ""
        // as failure.
        return "";
    }
}
