package j4;

/**
 * Road names travel to the guidance engine as UTF-16 text that ends at the first NUL. This cuts a
 * name there, so padding after a NUL in a server string is not shown.
 */
public final class Utf16Codec {
    private Utf16Codec() {
    }

    public static String toNullTerminatedUtf16(String text) {
        if (text == null) {
            return "";
        }
        int end = text.indexOf('\u0000');
        return end < 0 ? text : text.substring(0, end);
    }
}
