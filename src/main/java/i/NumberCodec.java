/*
 * Converts numbers and chars to and from fixed-size big-endian byte arrays, with the most
 * significant byte first. Int, long, short and char are packed and unpacked by shifting and
 * masking. Float and double go through their raw IEEE 754 bits and reuse the int and long
 * routines. Decoders read only the first 2, 4 or 8 bytes and answer a null or too-short array with
 * a fixed fallback instead of throwing.
 */
package i;

/**
 * 数值到字节数组，从字节数组到数值之间的转换。字节数组仅指某些类型的数据转换而来的字节数组
 */
public class NumberCodec {

    /**
     * 整形转为字节数组（四个字节组成的数组）
     */
    public static byte[] fromInt(int value) {
        byte[] src = new byte[4];
        // Highest byte first, e.g. 0x12345678 becomes 12 34 56 78.
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * 字节数组(大端序,高字节在前)转为整形
     */
    public static int toInt(byte[] bytes) {
        // A short array gives -1, the same as four 0xFF bytes; bytes after the first four are
        // ignored.
        if (null == bytes || bytes.length < 4) {
            return -1;
        }
        //数据转移位的过程当中，要注意正负数的问题，否则值是不对的
        int targets = bytes[0] << 24 & 0xFF000000 | bytes[1] << 16 & 0x00FF0000 | bytes[2] << 8 & 0x0000FF00
                | bytes[3] & 0x000000FF;
        return targets;
    }

    /**
     * 字节数组转为长整形
     */
    public static long toLong(byte[] bytes) {
        // Same rule as toInt for eight bytes: a short array gives -1.
        if (null == bytes || bytes.length < 8) {
            return -1;
        }
        long result = (long) bytes[0] << 56 & 0xFF00000000000000L | (long) bytes[1] << 48 & 0x00FF000000000000L
                | (long) bytes[2] << 40 & 0x0000FF0000000000L | (long) bytes[3] << 32 & 0x000000FF00000000L
                | (long) bytes[4] << 24 & 0x00000000FF000000L | (long) bytes[5] << 16 & 0x0000000000FF0000L
                | (long) bytes[6] << 8 & 0x000000000000FF00L | bytes[7] & 0x00000000000000FFL;
        return result;
    }

    /**
     * 长整形转为数组
     */
    public static byte[] fromLong(long num) {
        byte[] src = new byte[8];
        src[0] = (byte) ((num >> 56) & 0xFF);
        src[1] = (byte) ((num >> 48) & 0xFF);
        src[2] = (byte) ((num >> 40) & 0xFF);
        src[3] = (byte) ((num >> 32) & 0xFF);
        src[4] = (byte) ((num >> 24) & 0xFF);
        src[5] = (byte) ((num >> 16) & 0xFF);
        src[6] = (byte) ((num >> 8) & 0xFF);
        src[7] = (byte) (num & 0xFF);
        return src;
    }

    public static byte[] fromDouble(double value) {
        return fromLong(Double.doubleToLongBits(value));
    }

    public static double toDouble(byte[] byteArray) {
        // A short array yields bits of -1, which decode to NaN.
        return Double.longBitsToDouble(toLong(byteArray));
    }

    public static byte[] fromFloat(float value) {
        return fromInt(Float.floatToIntBits(value));
    }

    public static float toFloat(byte[] byteArray) {
        return Float.intBitsToFloat(toInt(byteArray));
    }

    public static byte[] fromShort(short s) {
        byte[] targets = new byte[2];
        targets[0] = (byte) (s >> 8 & 0xFF);
        targets[1] = (byte) (s & 0xFF);
        return targets;
    }

    /**
     * 字节数组转为短整形
     */
    public static short toShort(byte[] bytes) {
        if (null == bytes || bytes.length < 2) {
            return -1;
        }
        // Masking drops the sign extension, then the cast restores the sign, e.g. FF FE gives
        // 0xFFFE and then -2.
        int result = bytes[0] << 8 & 0x00FF00 | bytes[1] & 0x0000FF;
        return (short) result;
    }

    /**
     * 字节数组转为字符
     */
    public static char toChar(byte[] bytes) {
        if (null == bytes || bytes.length < 2) {
            // A null or too-short array gives a space character.
            return ' ';
        }
        int result = bytes[0] << 8 & 0x00FF00 | bytes[1] & 0x0000FF;
        return (char) result;
    }

    public static byte[] fromChar(char c) {
        byte[] src = new byte[2];
        // The casts keep the high byte then the low byte, matching the order toChar reads.
        src[0] = (byte) (c >> 8);
        src[1] = (byte) c;
        return src;
    }

    /**
     * 将无符号的byte字节转为无符号的int
     */
    public static int byteToUnsignedInt(byte b) {
        // Places the byte in the lowest slot of an otherwise zero array so that toInt's masking
        // yields 0 to 255, e.g. (byte) 0xF0, which is -16, gives 240.
        byte[] src = new byte[4];
        //取无号数
        src[3] = b;
        return toInt(src);
    }
}
