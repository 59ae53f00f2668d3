/*
 * Encodes bytes to Base64 text, inserting a newline after each 76 output characters, and decodes
 * Base64 back to bytes. encodeToString treats each 3 input bytes as a 24-bit group and splits it
 * into four 6-bit indices into ALPHABET. A trailing 1- or 2-byte remainder is padded with '='.
 * decode trims trailing whitespace and padding and skips whitespace inside the text. It packs
 * 6-bit values into an accumulator, writes 3 bytes per 4 characters, then finishes the padded
 * tail.
 */
package kx;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码，编码结果每 76 个字符换行
 */
public final class Base64Utils {

    /**
     * Maps a 6-bit value 0..63 to its output character; decode reverses this with range arithmetic
     * instead of a table lookup.
     */
    public final static byte[] ALPHABET =
            {
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P'
                    , 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
                    , 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p'
                    , 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
                    , '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                    , '+', '/'
            };

    public static String encodeToString(final byte[] binaryData, String charset) throws UnsupportedEncodingException {
        int MASK_6BITS = 0x3f;
        int MASK_8BITS = 0xff;

        // Example: 5 input bytes are 40 bits, so there is one full triplet and a 16-bit remainder,
        // and the output is 4 characters plus a final group of 3 characters and one '='.
        int lengthDataBits = binaryData.length * EIGHTBIT;
        int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
        int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
        // Buffer size is 4/3 of the input length plus room for newlines and padding; for 5 bytes
        // that is 6 + (0 + 3) = 9 slots, of which 8 are filled.
        int encodedLength = binaryData.length * 4 / 3;
        byte[] encodedData = new byte[encodedLength + (encodedLength / MIMECHUNKSIZE + 3)];

        int encodedIndex = 0;
        int dataIndex = 0;
        int i;
        int lineLength = 0;

        for (i = 0; i < numberTriplets; i++) {
            dataIndex = i * 3;
            // byte1 is the top 6 bits of the first byte; byte2 joins its low 2 bits with the top 4
            // of the second; byte3 joins the second's low 4 bits with the third's top 2; byte4 is
            // the third's low 6 bits.
            int byte1 = (binaryData[dataIndex] & MASK_8BITS) >> 2;
            int byte2 = ((binaryData[dataIndex] & 0x3) << 4)
                    | ((binaryData[dataIndex + 1] & MASK_8BITS) >> 4);
            int byte3 = ((binaryData[dataIndex + 1] & 0xf) << 2)
                    | ((binaryData[dataIndex + 2] & MASK_8BITS) >> 6);
            int byte4 = binaryData[dataIndex + 2] & MASK_6BITS;
            encodedData[encodedIndex] = ALPHABET[byte1];
            encodedData[encodedIndex + 1] = ALPHABET[byte2];
            encodedData[encodedIndex + 2] = ALPHABET[byte3];
            encodedData[encodedIndex + 3] = ALPHABET[byte4];
            encodedIndex += 4;

            // lineLength counts the newlines already written, so encodedIndex - lineLength is the
            // count of Base64 characters; a newline is added each time that count reaches a
            // multiple of 76, which is after every 19 triplets.
            if (((encodedIndex - lineLength) % MIMECHUNKSIZE == 0)
                    && encodedIndex != 0) {
                encodedData[encodedIndex] = MIMELINESEPARATOR;
                encodedIndex++;
                lineLength++;
            }
        }

        // i equals numberTriplets here, so dataIndex points at the first leftover byte.
        dataIndex = i * 3;
        // One leftover byte gives two characters and two '='; two leftover bytes give three
        // characters and one '='. No newline check follows this final group.
        if (fewerThan24bits == EIGHTBIT) {
            int byte1 = (binaryData[dataIndex] & MASK_8BITS) >> 2;
            int byte2 = (binaryData[dataIndex] & 0x3) << 4;

            encodedData[encodedIndex] = ALPHABET[byte1];
            encodedData[encodedIndex + 1] = ALPHABET[byte2];
            encodedData[encodedIndex + 2] = PAD;
            encodedData[encodedIndex + 3] = PAD;
            encodedIndex += 4;
        } else if (fewerThan24bits == SIXTEENBIT) {
            int byte1 = (binaryData[dataIndex] & MASK_8BITS) >> 2;
            int byte2 = ((binaryData[dataIndex] & 0x3) << 4)
                    | ((binaryData[dataIndex + 1] & MASK_8BITS) >> 4);
            int byte3 = (binaryData[dataIndex + 1] & 0xf) << 2;

            encodedData[encodedIndex] = ALPHABET[byte1];
            encodedData[encodedIndex + 1] = ALPHABET[byte2];
            encodedData[encodedIndex + 2] = ALPHABET[byte3];
            encodedData[encodedIndex + 3] = PAD;
            encodedIndex += 4;
        }

        // Only the first encodedIndex bytes become the String, so the unused tail of the buffer is
        // dropped.
        return new String(encodedData, 0, encodedIndex, charset);
    }

    private final static int EIGHTBIT = 8;
    private final static int SIXTEENBIT = 16;
    private final static int TWENTYFOURBITGROUP = 24;
    private final static byte PAD = '=';
    private final static int MIMECHUNKSIZE = 76;
    private final static byte MIMELINESEPARATOR = '\n';

    public static byte[] decode(final byte[] pArray) {
        return decode(pArray, pArray.length);
    }

    public static byte[] decode(byte[] pArray, int pLength) {
        int MASK_8BITS = 0xff;
        int PAD = '=';

        // The buffer is sized at 3 bytes per 4 characters of the raw length, whitespace included;
        // the result is cut to lastData at the end.
        int numberQuadruple = pLength / 4;
        byte[] decodedData = new byte[numberQuadruple * 3];
        int accumulator = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        int lastData = 0;
        // number of trailing '=' padding characters
        int control = 0;

        // Input shorter than 4 bytes decodes to an empty array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        // Scans back from the end, dropping whitespace and counting '=' until it meets another
        // character; pLength ends just past that character.
        while (true) {
            byte current = pArray[pLength - 1];
            if (current != '\n' && current != '\r' && current != ' ' && current != '\t') {
                if (current != PAD) {
                    break;
                } else {
                    control++;
                }
            }
            pLength--;
        }

        for (dataIndex = 0; dataIndex < pLength; dataIndex++) {
            byte current = pArray[dataIndex];
            if (current == '\n' || current == '\r' || current == ' ' || current == '\t') {
                continue;
            } else if (current >= 'A' && current <= 'Z') {
                // Letters and digits map by offset, so 'a' becomes 26 and '0' becomes 52; any
                // character that is neither whitespace nor in the alphabet makes the whole decode
                // return null.
                current = (byte) (current - 'A');
            } else if (current >= 'a' && current <= 'z') {
                current = (byte) (current - ('a' - 26));
            } else if (current >= '0' && current <= '9') {
                current = (byte) (current - ('0' - 52));
            } else if (current == '+') {
                current = 62;
            } else if (current == '/') {
                current = 63;
            } else {
                return null;
            }

            // Each character shifts 6 bits into the accumulator; on every fourth counted character
            // the 24 bits are written as three bytes. Example: "TWFu" gives 19, 22, 5, 46, which
            // pack to 0x4D616E, the bytes of "Man".
            accumulator = current | accumulator << 6;
            if ((encodedIndex % 4) == 3) {
                decodedData[lastData++] = (byte) ((accumulator & (MASK_8BITS << 16)) >> 16);
                decodedData[lastData++] = (byte) ((accumulator & (MASK_8BITS << 8)) >> 8);
                decodedData[lastData++] = (byte) (accumulator & MASK_8BITS);
                accumulator = 0;
            }
            encodedIndex++;
        }

        // The leftover accumulator is shifted as if the padded characters were zero bits: one '='
        // yields two more bytes, two '=' yield one.
        if (control > 0) {
            accumulator <<= (6 * control);
            decodedData[lastData++] = (byte) ((accumulator & 0xff0000) >> 16);
            if (control == 1) {
                decodedData[lastData++] = (byte) ((accumulator & 0xff00) >> 8);
            }
        }
        // Copies into an array of exactly lastData bytes, because decodedData was sized from the
        // untrimmed input.
        byte[] tmp = new byte[lastData];
        System.arraycopy(decodedData, 0, tmp, 0, lastData);
        return tmp;
    }
}
