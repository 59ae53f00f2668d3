package g70;

public class NativeUtils {

    public static void touchNative() {
    }

    /** Copies chars to bytes, stopping at the first NUL character. */
    public static byte[] toBytes(char[] cArr) {
        // Sized for the whole input and then trimmed to the part before the NUL, so
        // {'a','b',0,'c'} gives {97, 98}.
        byte[] bArr = new byte[cArr.length];
        int i = 0;
        while (true) {
            if (i >= cArr.length) {
                break;
            }
            if (cArr[i] == 0) {
                break;
            }
            // The cast keeps only the low 8 bits, so chars above 255 lose their high byte.
            bArr[i] = (byte) cArr[i];
            i++;
        }
        byte[] bArr2 = new byte[i];
        System.arraycopy(bArr, 0, bArr2, 0, i);
        return bArr2;
    }

    public static boolean isAlphanumeric(byte[] bArr) {
        for (int i = 0; i < bArr.length; i++) {
            byte b = bArr[i];
            // Accepts only ASCII 0-9, A-Z and a-z. An empty array passes.
            if ((b < 48 || b > 57) && ((b < 65 || b > 90) && (b < 97 || b > 122))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns an empty string after the two no-op calls.
     */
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
