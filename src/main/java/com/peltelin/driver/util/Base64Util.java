package com.peltelin.driver.util;

public final class Base64Util {

    /**
     * Number of characters in an encoded quadruplet.
     */
    public static final int BYTES_PER_ENCODED_BLOCK = 4;

    /**
     * Mask of 8 bits.
     */
    public static final int MASK_8_BITS = 0xff;

    /**
     * Size of the encode table.
     */
    public static final int LOOKUP_LENGTH = 64;

    // The BASE64 character encoding table, indexed by:  0-63
    public static final char[] ENCODE_TABLE = new char[LOOKUP_LENGTH];

    // Lookup table for converting base64 decodings  0-254
    public static final byte[] DECODE_TABLE = new byte[255];

    /**
     * Number of bits in a Octect(byte)
     */
    public static final int BITS_8 = 8;

    /**
     * Number of bits in a Sextet
     */
    public static final int BITS_6 = 6;

    /**
     * Number of bits in two octets.
     */
    public static final int BITS_16 = BITS_8 * 2;

    /**
     * Number of bits in three octets.
     */
    public static final int BITS_24 = BITS_8 * 3;

    /**
     * The pad character.
     */
    public static final char PAD = '=';

    /**
     * Never read here; encoding always uses '+' and '/'.
     */
    public static final boolean URL_SAFE = false;

    /**
     * The bitmask of a signed octet.
     */
    public static final int SIGN_MASK = 0xffffff80;


    /**
     * Removes all whitespace from an array of characters.
     *
     * @return the number of non-white space characters
     */
    public static int removeWhiteSpace(char[] chars) {

        // Null counts as zero characters.
        if (chars == null) {
            return 0;
        }

        int length = 0;
        int len = chars.length;

        for (int index = 0; index < len; index++) {
            char ch = chars[index];

            if (!isWhiteSpace(ch)) {
                // Compacts in place, so chars is overwritten; only the first returned count of
                // entries is meaningful.
                chars[length++] = ch;
            }
        }

        return length;
    }

    /**
     * Tests if the given character is part of the base64 character set.
     *
     * @param octect The character to test.
     *
     * @return <code>true</code> if the octect is a base64 character;
     * <code>false</code> otherwise.
     */
    public static boolean isBase64Char(final char octect) {
        // Guards the table index, so chars at or above 255 count as non-base64 instead of
        // throwing.
        return octect < DECODE_TABLE.length && (DECODE_TABLE[octect] != -1);
    }


    /**
     * Tests if the given character is a white space, pad or base64 character.
     *
     * @param octect The octect to test.
     *
     * @return <code>true</code> if the octect is one of these characters;
     * <code>false</code> otherwise.
     */
    public static boolean isIgnorableChar(final char octect) {
        return ((isWhiteSpace(octect)) || (isPad(octect)) || (isBase64Char(octect)));
    }

    /**
     * Tests if the given character is the pad character.
     *
     * @param octect The octect to test.
     *
     * @return <code>true</code> if the octect is the pad character;
     * <code>false</code> otherwise.
     */
    public static boolean isPad(final char octect) {
        return (PAD == octect);
    }

    /**
     * Tests if the given character is in the CR LF TAB SPACE character set.
     *
     * @param octect The octect to test.
     *
     * @return <code>true</code> if the octect is in the CR LF TAB SPACE character set;
     * <code>false</code> otherwise
     */
    public static boolean isWhiteSpace(final char octect) {
        return ((octect == ' ') || (octect == '\r') || (octect == '\n') || (octect == '\t'));
    }

    /**
     * Encodes all the given data into base64 text. A line break follows every 76 characters
     * and ends the text.
     *
     * @return the encoded text, "" for empty input, null for null input.
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * BITS_8;
        if (lengthDataBits == 0) {
            return "";
        }

        // Leftover is 0, 8 or 16 bits, e.g. 4 bytes give 1 triplet plus 8 leftover bits, so 2
        // quartets.
        int fewerThan24Bits = lengthDataBits % BITS_24;
        int numberTriplets = lengthDataBits / BITS_24;
        int numberQuartets = fewerThan24Bits != 0 ? numberTriplets + 1 : numberTriplets;
        // number of lines of 19 quartets that are followed by a line break
        int fullLines = (numberQuartets - 1) / 19;

        // The final +1 holds the trailing newline written after the last quartet.
        char[] encoded = new char[numberQuartets * BYTES_PER_ENCODED_BLOCK + fullLines + 1];

        int dataIndex = 0;
        int eIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            int e0 = binaryData[dataIndex++] & MASK_8_BITS;
            int e1 = binaryData[dataIndex++] & MASK_8_BITS;
            int e2 = binaryData[dataIndex++] & MASK_8_BITS;

            encoded[eIndex++] = ENCODE_TABLE[e0 >> 2];
            encoded[eIndex++] = ENCODE_TABLE[((e0 & 0x03) << 4) | (e1 >> 4)];
            encoded[eIndex++] = ENCODE_TABLE[((e1 & 0x0f) << 2) | (e2 >> 6)];
            encoded[eIndex++] = ENCODE_TABLE[e2 & 0x3f];

            // The second test suppresses a break after the final full line, since the trailing
            // newline ends it.
            if ((i + 1) % 19 == 0 && (i + 1) / 19 <= fullLines) {
                encoded[eIndex++] = '\n';
            }
        }

        // One leftover byte yields 2 chars plus 2 pads; two leftover bytes yield 3 chars plus 1
        // pad.
        if (fewerThan24Bits == BITS_8) {
            int e0 = binaryData[dataIndex] & MASK_8_BITS;

            encoded[eIndex++] = ENCODE_TABLE[e0 >> 2];
            encoded[eIndex++] = ENCODE_TABLE[(e0 & 0x03) << 4];
            encoded[eIndex++] = PAD;
            encoded[eIndex++] = PAD;
        } else if (fewerThan24Bits == BITS_16) {
            int e0 = binaryData[dataIndex] & MASK_8_BITS;
            int e1 = binaryData[dataIndex + 1] & MASK_8_BITS;

            encoded[eIndex++] = ENCODE_TABLE[e0 >> 2];
            encoded[eIndex++] = ENCODE_TABLE[((e0 & 0x03) << 4) | (e1 >> 4)];
            encoded[eIndex++] = ENCODE_TABLE[(e1 & 0x0f) << 2];
            encoded[eIndex++] = PAD;
        }

        encoded[eIndex] = '\n';

        return new String(encoded);
    }

    /**
     * Decodes base-64 text into octets.
     *
     * <p>
     * Whitespace is ignored; pad characters are only accepted at the end.
     * </p>
     *
     * @return the decoded bytes, or null if the text is not valid base-64.
     */
    public static byte[] decode(String base64Data) {
        if (base64Data == null) {
            return null;
        }

        char[] data = base64Data.toCharArray();

        // remove white spaces
        int len = removeWhiteSpace(data);

        // Counted after whitespace removal, so line breaks from encode do not affect this check.
        if (len % BYTES_PER_ENCODED_BLOCK != 0) {
            return null; /* string length is not a multiple of 4 */
        }

        int numberQuadruples = len / BYTES_PER_ENCODED_BLOCK;
        if (numberQuadruples == 0) {
            return new byte[0];
        }

        // Sized for full triplets; padded endings copy into a shorter array below.
        byte[] decodedData = new byte[numberQuadruples * 3];

        int d = 0;
        int i = 0;
        int eIndex = 0;
        // All quadruples but the last must be free of padding; the last is handled separately
        // because it may carry pads.
        for (; d < numberQuadruples - 1; d++) {
            char b0 = data[i++];
            char b1 = data[i++];

            char b2 = data[i++];
            char b3 = data[i++];

            if (!isBase64Char(b0) || !isBase64Char(b1) || !isBase64Char(b2)
                        || !isBase64Char(b3)) {

                return null;
            }

            // Every char passed isBase64Char, so these entries are 0 to 63 and never -1.
            byte e0 = DECODE_TABLE[b0];
            byte e1 = DECODE_TABLE[b1];

            byte e2 = DECODE_TABLE[b2];
            byte e3 = DECODE_TABLE[b3];

            decodedData[eIndex++] = (byte)((e0 << 2) | (e1 >> 4));
            // Masking with 0xf drops sign bits that could come from shifting a byte.
            decodedData[eIndex++] = (byte)(((e1 & 0xf) << 4) | ((e2 >> 2) & 0xf));
            decodedData[eIndex++] = (byte)((e2 << 6) | e3);
        }

        // the last quadruplet may end with one or two pad characters
        char b0 = data[i++];
        char b1 = data[i++];

        if (!isBase64Char(b0) || !isBase64Char(b1)) {
            return null;
        }

        byte e0 = DECODE_TABLE[b0];
        byte e1 = DECODE_TABLE[b1];

        char b2 = data[i++];
        char b3 = data[i];

        if (isBase64Char(b2) && isBase64Char(b3)) {
            byte e2 = DECODE_TABLE[b2];
            byte e3 = DECODE_TABLE[b3];

            decodedData[eIndex++] = (byte)((e0 << 2) | (e1 >> 4));
            decodedData[eIndex++] = (byte)(((e1 & 0xf) << 4) | ((e2 >> 2) & 0xf));
            decodedData[eIndex] = (byte)(e3 | (e2 << 6));
            return decodedData;
        }

        // "xx==" gives one byte; the low 4 bits of e1 must be zero or the text is not canonical
        // and is rejected.
        if (isPad(b2) && isPad(b3)) {
            // confirm last symbol is zero for the encoded number
            if ((e1 & 0xf) != 0) {
                return null;
            }
            // eIndex equals d*3 here, so the single byte lands just after the copied triplets.
            byte[] tmp = new byte[d * 3 + 1];

            System.arraycopy(decodedData, 0, tmp, 0, d * 3);
            tmp[eIndex] = (byte)((e0 << 2) | (e1 >> 4));
            return tmp;
        }

        // "xxx=" gives two bytes; the low 2 bits of e2 must be zero.
        if (!isPad(b2) && isPad(b3)) {
            if (!isBase64Char(b2)) {
                return null;
            }
            byte e2 = DECODE_TABLE[b2];

            // last 2 bits should be zero for the encoded number
            if ((e2 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[d * 3 + 2];

            System.arraycopy(decodedData, 0, tmp, 0, d * 3);
            tmp[eIndex] = (byte)((e0 << 2) | (e1 >> 4));
            tmp[eIndex + 1] = (byte)(((e2 >> 2) & 0xf) | ((e1 & 0xf) << 4));
            return tmp;
        }

        // Reached for a pad before a data char, such as "xx=x".
        return null;
    }
    static
    {

        // -1 marks every non-base64 code so isBase64Char can reject it.
        for (int i = 0; i < 255; i++)
        {
            DECODE_TABLE[i] = -1;
        }
        // Populate the Decode Table bytes
        for (int i = 'Z'; i >= 'A'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        // Do the reverse, populate the encode table
        for (int i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        // i counts the letter offset while j walks the table slots 26 to 51.
        int i = 0;
        for (int j = 26; j <= 51; j++, i++)
        {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }
        i = 0;
        for (int j = 52; j <= 61; j++, i++)
        {
            ENCODE_TABLE[j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
    public static void main(String[] args) {

        byte bytes[] = "中华人民共和国".getBytes();
        String encoded = encode(bytes);
        System.out.println(encoded);
    }
}
