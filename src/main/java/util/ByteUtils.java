package util;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between numbers and bytes for the binary records the app packs and unpacks (the
 * guidance engine's arrow and event records, cached values, push segments). Numbers are written
 * most significant byte first: fromInt(x)[3] is the lowest byte of x.
 */
public class ByteUtils {

    /** The four bytes of value, most significant first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Same as intToBytes. */
    public static byte[] fromInt(int value) {
        return intToBytes(value);
    }

    /** The int held in the first four bytes, most significant first. */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    /** The eight bytes of value, most significant first. */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /** The byte read as a number from 0 to 255. */
    public static int byteToUnsignedInt(byte value) {
        return value & 0xFF;
    }

    /**
     * A name the engine keeps as UTF-16 (low byte first) in a buffer of at most maxChars
     * characters; it ends at the first zero character.
     */
    public static String bytesToUtf16String(byte[] bytes, int maxChars) {
        if (bytes == null) {
            return "";
        }
        int length = 0;
        int limit = Math.min(bytes.length / 2, maxChars);
        while (length < limit && (bytes[2 * length] != 0 || bytes[2 * length + 1] != 0)) {
            length++;
        }
        return new String(bytes, 0, 2 * length, StandardCharsets.UTF_16LE);
    }

    /** The bytes written to this packer since it was made or last sent. */
    private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();

    /** Appends bytes to the packet this packer builds. */
    public void write(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
    }

    /** Ends the packet: gives its bytes back and starts a new one. */
    public byte[] send() {
        byte[] packet = pending.toByteArray();
        pending.reset();
        return packet;
    }
}
