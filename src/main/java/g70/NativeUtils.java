/*
 * Static helpers for converting chars to bytes and checking ASCII characters, plus no-op methods
 * and an empty-string builder.
 */
package g70;

public class NativeUtils {

    public static void touchNative() {
    }

    /** Copies chars to bytes, stopping at the first NUL character. */
    public static byte[] toBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        int i = 0;
        while (true) {
            if (i >= chars.length) {
                break;
            }
            if (chars[i] == 0) {
                break;
            }
            // The cast keeps only the low 8 bits, so a char such as 0x141 becomes the byte 0x41.
            bytes[i] = (byte) chars[i];
            i++;
        }
        // Copies out only the first i bytes, so the result carries no trailing zeros from the
        // full-length buffer.
        byte[] trimmed = new byte[i];
        System.arraycopy(bytes, 0, trimmed, 0, i);
        return trimmed;
    }

    public static boolean isAlphanumeric(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Accepts only ASCII digits 48-57, upper case 65-90 and lower case 97-122; an empty
            // array skips the loop and yields true.
            if ((b < 48 || b > 57) && ((b < 65 || b > 90) && (b < 97 || b > 122))) {
                return false;
            }
        }
        return true;
    }

    public static String buildEmptyResult() {
        touchNative();
        placeholder();
        return emptyString();
    }

    public static void placeholder() {
    }

    public static String emptyString() {
        return "";
    }
}
