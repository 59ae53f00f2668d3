package j4;

import util.ByteUtils;

/**
 * Text the guidance engine hands over as UTF-16 code units (or their UTF-16LE bytes), ending at
 * the first 0 unit.
 */
public final class NativeTextUtil {
    private NativeTextUtil() {
    }

    /** The text up to the first 0 unit; null for a null array. */
    public static String decode(int[] units) {
        if (units == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int unit : units) {
            if (unit == 0) {
                break;
            }
            text.append((char) unit);
        }
        return text.toString();
    }

    /** The text (UTF-16LE) up to the first 0 unit; null for a null array. */
    public static String decode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return ByteUtils.bytesToUtf16String(bytes, bytes.length / 2);
    }

    /** The text cut at a 0 character; an empty string for null. */
    public static String normalize(String text) {
        return Utf16Codec.toNullTerminatedUtf16(text);
    }
}
