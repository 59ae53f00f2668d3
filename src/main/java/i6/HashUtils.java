/*
 * Computes MD5 digests of byte arrays and renders any byte array as two-digit hex, in lower or
 * upper case, with an optional separator after each byte.
 */
package i6;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * 获取字节数据的MD5
     *
     * @param strBytes 字节数据
     * @param isUpcase 是否返回大写的md5
     * @return 返回md5
     */
    public static String md5Hex(final byte[] strBytes, boolean isUpcase) {
        try {
            // A fresh MessageDigest on each call shares no state between callers.
            // NoSuchAlgorithmException is rethrown unchecked.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(strBytes);
            return toHex(md.digest(), "", isUpcase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 转换成十六进制
     *
     * @param string 十六进制后，分隔的字符串
     * @param isUpcase 是否返回大写
     */
    public static String toHex(byte[] bytes, String string, boolean isUpcase) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte eachByte : bytes) {
            //hexadecimal  十六进制
            String hexString = Integer.toHexString(eachByte & 0xFF);
            if (isUpcase){
                hexString = hexString.toUpperCase();
            }
            // Pads single digits: byte 10 gives "a", which is written as "0a".
            if (hexString.length() == 1) {
                stringBuilder.append("0");
            }
            // The separator follows every byte, including the last: {1, 2} with ":" gives
            // "01:02:".
            stringBuilder.append(hexString).append(string);
        }
        return stringBuilder.toString();
    }

}
