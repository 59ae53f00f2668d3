/*
 * Encrypts and decrypts through the native SecurityLib routines, returning null for null or empty
 * input and for any Throwable the native calls raise. The byte methods either take a key on each
 * call (encrypt, decrypt) or use the key and secret fields (encryptBytes). The string methods
 * convert with getBytes and new String in the platform default charset and use Base64 with
 * NO_WRAP, so encoded output holds no line breaks.
 */
package xv;

import android.text.TextUtils;
import android.util.Base64;

import com.didi.security.wireless.SecurityLib;

/**
 * @brief 安全加密Util
 */
public class CryptoHelper {

    public String key;
    public String secret;

    public CryptoHelper(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /**
     * 用给定的密钥加密数据
     * @param data 待加密字符串
     * @param key 密钥字符串
     * @return 返回Base64编码的加密字符串
     */
    public String encryptToBase64WithKey(String data, String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (TextUtils.isEmpty(data)) return null;

        // The key string's raw bytes are used as the key here, whereas decryptWithBase64Key
        // Base64-decodes its key first.
        byte[] encryptData = encrypt(data.getBytes(), key.getBytes());
        if (encryptData != null) {
            String encodeBase64 = Base64.encodeToString(encryptData, Base64.NO_WRAP);
            return encodeBase64;
        }

        return null;
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        if(data == null || data.length <= 0 || key == null || key.length <= 0) {
            return null;
        }

        try {
            return SecurityLib.nativeEncrypt2(data, key);
        } catch (Throwable e) {

            return null;
        }
    }

    /**
     * Static, unlike encrypt, so it works without an instance and never reads the key and secret
     * fields.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length <= 0 || key == null || key.length <= 0) {
            return null;
        }

        try {
            return SecurityLib.nativeDecrypt2(data, key);
        } catch (Throwable e) {

            return null;
        }
    }

    /***
     * 用给定的密钥字符串去解密字符串，密钥为base64字符串
     */
    public String decryptWithBase64Key(String data, String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (TextUtils.isEmpty(data)) return null;
        // Only the key is Base64-decoded; the data string is passed on as its raw bytes.
        byte[] decodeBase64Data = Base64.decode(key, Base64.NO_WRAP);
        byte[] decryptData = decrypt(data.getBytes(), decodeBase64Data);
        // A null from decrypt, whether caused by bad input or a native failure, is passed through
        // as null.
        if(decryptData == null) return null;
        String decryptStringData = null;
        try {
            decryptStringData = new String(decryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStringData;
    }

    /**
     *  加密数据返回byte[]
     */
    public byte[] encryptBytes(byte[] data) {
        if (this.key != null && this.secret != null) {
            try {
                return SecurityLib.nativeEncrypt(this.key,this.secret, data);
            } catch (Throwable e) {

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 对字符串加密
     * @return 返回Base64编码的加密字符串
     */
    public String encryptToBase64(String data) {

        if (TextUtils.isEmpty(data)) return null;

        byte[] encrypData = encryptBytes(data.getBytes());
        if(encrypData != null) {
            return Base64.encodeToString(encrypData, Base64.NO_WRAP);
        } else {
            return null;
        }
    }


}
