package crypto;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The interface encryption's request and response crypto (OneSdk's encrypt interceptors): a fresh
 * AES key per request (CryptoUtils); the plain text travels as "enReq" (encrypted with that key)
 * beside "key" (the key as CryptoUtils sends it), and the answer comes back encrypted with the same
 * key.
 */
public final class CryptoHelper {

    public static final String ENCRYPTED_TYPE = "AES/CBC/PKCS5Padding";

    private CryptoHelper() {
    }

    /** A JSON body becomes the JSON object {"key": ..., "enReq": ...}. */
    public static EncryptResult encryptJson(String json) {
        EncryptResult result = encrypt(json);
        try {
            result.bodyText = new JSONObject().put("key", result.key).put("enReq", result.encReq).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** The text fields of a form, as one JSON object, become the fields "key" and "enReq". */
    public static EncryptResult encryptFields(Map<String, String> fields) {
        return encrypt(new JSONObject(fields).toString());
    }

    /**
     * The answer as the server sent it, decrypted with the request's key; an answer that is no
     * cipher text of that key (such as a gateway's own error) is handed on as it came.
     */
    public static String decryptResponse(String text, byte[] aesKey) {
        String plain = text == null || aesKey == null ? null : CryptoUtils.decrypt(text.trim(), aesKey);
        return plain == null ? text : plain;
    }

    private static EncryptResult encrypt(String plain) {
        EncryptResult result = new EncryptResult();
        result.aesKey = CryptoUtils.generateKey();
        result.key = CryptoUtils.encryptKey(result.aesKey);
        result.encReq = CryptoUtils.encrypt(plain, result.aesKey);
        return result;
    }

    /** One request's encryption: its key, the encrypted text and, for JSON, the new body. */
    public static final class EncryptResult {
        byte[] aesKey;
        String key;
        String encReq;
        String bodyText;

        public byte[] getAesKey() {
            return aesKey;
        }

        public String getKey() {
            return key;
        }

        public String getEncReq() {
            return encReq;
        }

        public String getBodyText() {
            return bodyText;
        }

        public String getEncryptedType() {
            return ENCRYPTED_TYPE;
        }
    }
}
