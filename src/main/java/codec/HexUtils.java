/*
 * Formats one byte as lowercase hex text by looking its two halves up in HEX_DIGITS, then pads on
 * the left with zeros to a requested width.
 */
package codec;

import java.io.UnsupportedEncodingException;

public final class HexUtils {
    public static final byte[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // Two lowercase hex digits of the byte, left-padded with '0' up to the given width.
    public static String toHex(byte data, int width) {
        // Masking with 0xFF before the unsigned shift stops a negative byte from sign-extending.
        // For example, data -1 gives indices 15 and 15, so "ff", and width 4 turns that into
        // "00ff". A width of 2 or less adds no padding.
        byte[] buffer = {
                HEX_DIGITS[(data & 0xFF) >>> 4],
                HEX_DIGITS[data & 0x0F],
        };
        String hexStr;
        try {
            hexStr = new String(buffer, "ASCII");
            final StringBuilder sb = new StringBuilder();
            if (hexStr.length() < width) {
                for (int i = 0, l = width - hexStr.length(); i < l; i++) {
                    sb.append('0');
                }
            }
            sb.append(hexStr);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ASCII, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
