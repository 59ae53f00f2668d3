/*
 * Hashing and decryption helpers: md5 and md5WithCharset encode a string and pass its bytes to
 * md5Hex, which returns the MD5 digest as lowercase hex. aesDecrypt decrypts bytes with AES in CFB
 * mode, taking key and IV as hex strings. Checked crypto exceptions in aesDecrypt are logged
 * through SecurityLogger and turned into a null result.
 */
package q50;

import android.text.TextUtils;

import com.didi.sdk.foundation.tools.AppUtils2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    public static final String TAG = "CipherUtils";

    public static String md5WithCharset(String plainText, String charset)
            throws UnsupportedEncodingException {
        // No empty check here: a null plainText throws NullPointerException, and an unknown
        // charset name throws UnsupportedEncodingException to the caller.
        return md5Hex(plainText.getBytes(charset));
    }

    public static String md5(String plainText) {
        // Null or empty input returns null instead of a digest.
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }

        return md5Hex(plainText.getBytes(Charset.forName("utf-8")));
    }

    public static String md5Hex(byte[] plainText) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(plainText);
            byte[] b = md5.digest();

            // Each byte widens to an int with sign extension, but the masks keep only its two
            // nibbles; byte -1 gives 15 and 15, written "ff", so a 16-byte digest yields 32
            // characters.
            for (int n : b) {
                sb.append(Character.forDigit((n & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(n & 0xf, 16));
            }
        } catch (Exception e) {}

        // If getting the MD5 instance fails, nothing was appended and an empty string is returned.
        return sb.toString();
    }

    public static byte[] aesDecrypt(byte[] src, String key, String iv) {
        if (src == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }

        try {
            // CFB with NoPadding acts as a stream mode, so the output is as long as src; the key
            // must decode to 16, 24 or 32 bytes and the IV to 16, or init throws and the exception
            // is logged below.
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKeySpec secretKey =
                    new SecretKeySpec(AppUtils2.hexStringToBytes(key), "AES");
            IvParameterSpec ivecSpec = new IvParameterSpec(AppUtils2.hexStringToBytes(iv));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivecSpec);

            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            SecurityLogger.logException(TAG, "[decrypt] no aes algorithm", e);
        } catch (NoSuchPaddingException e) {
            SecurityLogger.logException(TAG, "[decrypt] no such padding", e);
        } catch (InvalidKeyException e) {
            SecurityLogger.logException(TAG, "[decrypt] invalid key present", e);
        } catch (InvalidAlgorithmParameterException e) {
            SecurityLogger.logException(TAG, "[decrypt] invalid algorithm parameter", e);
        } catch (IllegalBlockSizeException e) {
            SecurityLogger.logException(TAG, "[decrypt] invalid block size", e);
        } catch (BadPaddingException e) {
            SecurityLogger.logException(TAG, "[decrypt] padding is not supported", e);
        }

        // Reached only after a logged exception; runtime exceptions outside the caught list
        // propagate to the caller.
        return null;
    }
}
