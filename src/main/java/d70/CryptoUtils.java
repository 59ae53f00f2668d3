/*
 * Converts between byte arrays and hex text, builds an MD5 hex digest and builds a hex padding
 * string. Every method is static and keeps no state. bytesToHex gives upper-case pairs and md5Hex
 * gives lower-case pairs. stringToHex encodes the UTF-8 bytes of a string as upper-case hex.
 * Callers comparing outputs must therefore match case. hexToBytes reverses a two-digits-per-byte
 * encoding written in either case.
 */
package d70;

import java.security.NoSuchAlgorithmException;

final public class CryptoUtils {

    public static String bytesToHex(byte[] securitydata) {
        String result = "";
        try {
            for (int i = 0; i < securitydata.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff". A single digit such as "a" for 10 is then padded to "0A".
                String temp = Integer.toHexString(securitydata[i] & 0xFF);
                if (temp.length() == 1) temp = "0" + temp;
                result += temp.toUpperCase();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] hexToBytes(String hexStr) {
        // Each pair of characters fills one byte, e.g. "1F" gives (1 << 4) + 15 = 31. An
        // odd-length string throws on the final charAt(i + 1).
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length(); i = i + 2) {
            result[i / 2] = (byte) ((Character.digit(hexStr.charAt(i), 16) << 4)
                    + Character.digit(hexStr.charAt(i + 1), 16));
        }
        return result;
    }



    public static String md5Hex(String content) {
        char buf[] = content.toCharArray();
        byte bytes[] = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            // Casting each char to byte keeps only its low 8 bits. The digest therefore matches
            // MD5 of the text only for characters up to U+00FF.
            bytes[i] = (byte)buf[i];

        }
        byte[] md5Bytes = null;
        try {
            java.security.MessageDigest algorithm =
                    java.security.MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            md5Bytes = algorithm.digest();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        StringBuilder hexValue = new StringBuilder();

        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Values below 0x10 get a leading zero, so every byte takes two lower-case digits and
            // a 16-byte digest gives 32 characters.
            if (val < 0x10) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }


    public static String buildPadding(int hexLen) {
        // Repeats "fab" hexLen / 3 times, then adds the first one or two letters for the
        // remainder, so the result is hexLen characters long; e.g. 7 gives "fabfabf". Zero or
        // negative input gives an empty string because the loop never runs and mod is neither 1
        // nor 2.
        int quotient = hexLen / 3;
        int mod = hexLen % 3;
        StringBuilder hexValue = new StringBuilder();
        for (int i = 0; i < quotient; i++) {
            String temp = "";
            temp = temp + "f";
            temp = temp + "a";
            temp = temp + "b";
            hexValue.append(temp);

        }
        if (mod == 1) {
            hexValue.append("f");
        } else if (mod == 2) {
            hexValue.append("fa");
        } else {
            hexValue.append("");
        }
        return hexValue.toString();
    }

    public static String stringToHex(String inputText) {
        try {
            final char[] HEX = "0123456789ABCDEF".toCharArray();
            String returnCode = "";
            StringBuilder sb = new StringBuilder("");
            for (byte b : inputText.getBytes("UTF-8")) {
                // The high nibble is written before the low one, e.g. "A" (0x41) gives "41" and
                // "é" gives the four digits "C3A9".
                sb.append(HEX[(b & 0xf0) >> 4]);
                sb.append(HEX[b & 0x0f]);
            }
            returnCode = sb.toString();
            return returnCode;
        } catch (Throwable t) {
            // The checked exception from getBytes is rethrown unchecked, so the method needs no
            // throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
