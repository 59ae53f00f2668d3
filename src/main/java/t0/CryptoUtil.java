/*
 * Encrypts and decrypts with AES, using the UTF-8 bytes of the key string directly as key
 * material. encryptHex and decryptHex chain the byte methods with the hex helpers so ciphertext
 * travels as uppercase hex text.
 */
package t0;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	public static final String ALGORITHM = "AES";
	
	public static byte[] encrypt(byte[] bytes, String key) throws Exception {
		// "AES" alone selects the provider's default mode and padding, so both sides must use the
		// same provider.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// The key's UTF-8 length must be 16, 24 or 32 bytes, or init throws InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM));
		return cipher.doFinal(bytes);
	}

	public static byte[] decrypt(byte[] ciper, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM));
		return cipher.doFinal(ciper);
	}
	
	public static final String encryptHex(String msg, String key) throws Exception {
		byte[] ciper = encrypt(msg.getBytes("UTF-8"), key);
		return bytesToHex(ciper);
	}
	
	public static final String decryptHex(String cipher, String key) throws Exception {
		byte[] bytes = hexToBytes(cipher.getBytes("UTF-8"));
		return new String(decrypt(bytes, key), "UTF-8");
	}
	
	public static byte[] hexToBytes(byte[] value) {
		// Each byte needs two hex characters, so odd input such as "0AF" is rejected.
		if (value.length%2 != 0) {
			throw new IllegalArgumentException("长度不是偶数");
		}
		
		byte[] ret = new byte[value.length/2];
		for(int i=0; i<value.length; i+=2) {
			String hex = new String(value, i, 2);
			// parseInt yields 0 to 255 and the cast wraps values above 127; for example, "FF"
			// gives 255, which is stored as -1.
			ret[i/2] = (byte)Integer.parseInt(hex, 16);
		}
		
		return ret;
	}
    
    public static String bytesToHex(byte[] value) {
        String ret = "";
        for (int i = 0; i < value.length; i++) {
        	// The mask stops negative bytes from sign-extending (-1 becomes "ff"), and single
        	// digits are padded, so 10 becomes "0a".
        	String hex = Integer.toHexString(value[i] & 0xFF);
        	if (hex.length()==1)
        		ret += '0' + hex;
        	else
        		ret += hex;
        }

        // hexToBytes accepts either case, so the uppercase output round-trips.
        return ret.toUpperCase();
    }

	public static void main(String[] args) {
	}
}
