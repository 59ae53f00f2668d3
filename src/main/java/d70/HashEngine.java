/*
 * Implements an SM3-style compression: compress turns a 32-byte state and a 64-byte block into int
 * words, compressRounds expands the block with expandMessage into 68 words plus 64 XOR deltas,
 * runs 64 rounds whose boolean functions change after round 15, and XORs the result into the input
 * state. padMessage prepares message bytes for block processing. Every byte-to-word conversion
 * reverses bytes around ByteUtils, so word values and output byte order follow that helper's
 * convention.
 */
package d70;

import util.ByteUtils;

/**
 * Word and byte helpers for an SM3-style compression function.
 */
public class HashEngine {
    public static final byte[] blob = {115, -128, 22, 111, 73, 20, -78, -71, 23, 36, 66, -41, -38, -118, 6, 0, -87, 111, 48, -68, 22, 49, 56, -86, -29, -115, -18, 77, -80, -5, 14, 78};
    /**
     * Rounds 0–15 use one constant and rounds 16–63 another, each rotated left by its round index
     * in compressRounds.
     */
    public static int[] roundConstants = new int[64];
    static {
        for (int i = 0; i < 16; i++) {
            roundConstants[i] = 2043430169;
        }
        for (int i = 16; i < 64; i++) {
            roundConstants[i] = 2055708042;
        }
    }

    /**
     * Bitwise choice: where x has a 1 the bit comes from y, otherwise from z.
     */
    public static int boolGG(int x, int y, int z) {
        return ((~x) & z) | (x & y);
    }

    /**
     * Input length must be a multiple of 4; a shorter final chunk makes arraycopy throw, and an
     * empty array gives an empty result.
     */
    public static int[] bytesToWords(byte[] input) {
        int[] words = new int[input.length / 4];
        byte[] buffer = new byte[4];
        int i = 0;
        while (i < input.length) {
            System.arraycopy(input, i, buffer, 0, 4);
            words[i / 4] = bytesToWord(buffer);
            i += 4;
        }
        return words;
    }

    /**
     * Reverses the 4 bytes before ByteUtils.bytesToInt, so the word order depends on that
     * helper's byte order.
     */
    public static int bytesToWord(byte[] bytes) {
        return ByteUtils.bytesToInt(reverseBytes(bytes));
    }

    public static byte[] wordToBytes(int word) {
        return reverseBytes(ByteUtils.intToBytes(word));
    }

    public static byte[] wordsToBytes(int[] words) {
        byte[] result = new byte[words.length * 4];
        byte[] tmp;
        for (int i = 0; i < words.length; i++) {
            tmp = wordToBytes(words[i]);
            System.arraycopy(tmp, 0, result, i * 4, 4);
        }
        return result;
    }

    public static int xorThree(int x, int y, int z) {
        return (x ^ y) ^ z;
    }

    // Shifts the whole byte array left by the given number of bits, wrapping around.
    public static byte[] rotateBitsLeft(byte[] input, int bits) {
        int len = input.length;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Bits must be 1–7: each output byte takes its own bits shifted left plus the top bits
            // of the next byte, with the last byte wrapping to the first.
            byte val1 = (byte) ((input[i] & 255) << bits);
            byte val2 = (byte) ((input[(i + 1) % len] & 255) >> (8 - bits));
            result[i] = (byte) (val1 | val2);
        }
        return result;
    }

    public static int rotateWord(int word, int bits) {
        // The rotation is split into whole bytes then leftover bits, e.g. 15 becomes a 1-byte
        // shift plus 7 bits; 0 or 32 leaves the word unchanged.
        int normalizedBits = bits % 32;
        byte[] bytes = wordToBytes(word);
        int byteShift = normalizedBits / 8;
        int remainingBits = normalizedBits % 8;
        if (byteShift > 0) {
            bytes = rotateBytes(bytes, byteShift);
        }
        if (remainingBits > 0) {
            bytes = rotateBitsLeft(bytes, remainingBits);
        }
        return bytesToWord(bytes);
    }

    /**
     * Expects a 32-byte state in input1 and a 64-byte block in input2, and returns the 32-byte
     * next state.
     */
    public static byte[] compress(byte[] input1, byte[] input2) {
        return wordsToBytes(compressRounds(bytesToWords(input1), bytesToWords(input2)));
    }

    public static int[][] expandMessage(int[] words) {
        int i;
        int[] expanded = new int[68];
        int[] deltas = new int[64];
        for (int j = 0; j < words.length; j++) {
            expanded[j] = words[j];
        }
        // Each new word mixes words j-16, j-9, j-3 (rotated 15 and passed through P1), j-13
        // (rotated 7) and j-6; words 0–15 must already hold the block.
        for (int j = 16; j < 68; j++) {
            int permuted = permutationP1(expanded[j - 16] ^ expanded[j - 9] ^ rotateWord(expanded[j - 3], 15));
            expanded[j] = permuted ^ rotateWord(expanded[j - 13], 7);
            expanded[j] = expanded[j] ^ expanded[j - 6];
        }
        // Delta j is word j XOR word j+4, which is why 68 expanded words are needed for 64 deltas.
        for (i = 0; i < 64; i++) {
            deltas[i] = expanded[i] ^ expanded[i + 4];
        }
        return new int[][]{expanded, deltas};
    }

    /**
     * Rounds 0–15 use plain three-way XOR, later rounds use majority.
     */
    public static int boolFFRound(int x, int y, int z, int index) {
        if (index >= 0 && index <= 15) {
            return xorThree(x, y, z);
        }
        return boolMaj(x, y, z);
    }

    public static int[] compressRounds(int[] state, int[] blocks) {
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        int e = state[4];
        int f = state[5];
        int g = state[6];
        int h = state[7];
        int temp1;
        int temp2;
        int[][] expanded = expandMessage(blocks);
        int[] w = expanded[0];
        int[] w2 = expanded[1];
        for (int j = 0; j < 64; j++) {
            int rotated = rotateWord(a, 12);
            // SS1 combines the rotated a, e and the round constant rotated by j, then rotates by
            // 7; SS2 is SS1 XORed with the rotated a.
            int ss1 = rotateWord(rotated + e + rotateWord(roundConstants[j], j), 7);
            int ss2 = rotated ^ ss1;
            // The a-side sum takes the delta words and the e-side sum the expanded words; int
            // addition wraps mod 2^32.
            temp1 = boolFFRound(a, b, c, j) + d + ss2 + w2[j];
            temp2 = boolGGRound(e, f, g, j) + h + ss1 + w[j];
            d = c;
            c = rotateWord(b, 9);
            b = a;
            a = temp1;
            h = g;
            g = rotateWord(f, 19);
            f = e;
            e = permutationP0(temp2);
        }
        // XORing with the input state gives the chaining value fed into the next block.
        return new int[]{a ^ state[0], b ^ state[1], c ^ state[2], d ^ state[3], e ^ state[4], f ^ state[5], g ^ state[6], h ^ state[7]};
    }

    /**
     * Left-rotates by n whole bytes, e.g. [1,2,3,4] with n=1 gives [2,3,4,1]; n must not exceed
     * the length.
     */
    public static byte[] rotateBytes(byte[] bytes, int n) {
        byte[] result = new byte[bytes.length];
        System.arraycopy(bytes, n, result, 0, bytes.length - n);
        System.arraycopy(bytes, 0, result, bytes.length - n, n);
        return result;
    }

    /**
     * Permutation used only in message expansion.
     */
    public static int permutationP1(int x) {
        int rotated1 = x ^ rotateWord(x, 15);
        return rotated1 ^ rotateWord(x, 23);
    }

    public static int parityXor(int x, int y, int z) {
        return (x ^ y) ^ z;
    }

    /**
     * Rounds 0–15 use XOR, later rounds use the choice function boolGG.
     */
    public static int boolGGRound(int x, int y, int z, int index) {
        if (index >= 0 && index <= 15) {
            return parityXor(x, y, z);
        }
        return boolGG(x, y, z);
    }

    // Appends the 0x80 marker, zero padding and the 64-bit bit length.
    public static byte[] padMessage(byte[] message, int blockCount) {
        // padBits counts zero bits after the single 1 bit so the data ends 64 bits short of a
        // 512-bit boundary; e.g. 3 bytes give 448−25 = 423, and 60 bytes wrap to 960−481 = 479.
        int padBits = (448 - (((message.length * 8) + 1) % 512));
        if (padBits < 0) {
            padBits = (960 - (((message.length * 8) + 1) % 512));
        }
        // Adding the marker bit makes the bytes whole: 3 bytes get 53 padding bytes plus 8 length
        // bytes for a 64-byte result, 60 bytes get 60 plus 8 for 128.
        byte[] padding = new byte[((padBits + 1) / 8)];
        padding[0] = -128;
        // blockCount adds 512 bits for each block already processed, so the length field covers
        // the whole message.
        long totalBits = (long) (message.length * 8 + blockCount * 512);
        byte[] result = new byte[message.length + padding.length + 8];
        System.arraycopy(message, 0, result, 0, message.length);
        System.arraycopy(padding, 0, result, message.length, padding.length);
        byte[] lengthBytes = reverseBytes(ByteUtils.longToBytes(totalBits));
        System.arraycopy(lengthBytes, 0, result, message.length + padding.length, lengthBytes.length);
        return result;
    }

    /**
     * Permutation applied to the e-side value at the end of every round.
     */
    public static int permutationP0(int x) {
        return (x ^ rotateWord(x, 9)) ^ rotateWord(x, 17);
    }

    /**
     * Bitwise majority: each result bit is set when at least two of x, y, z have it set.
     */
    public static int boolMaj(int x, int y, int z) {
        return (x & (y | z)) | (y & z);
    }

    /**
     * Returns a new array, leaving the input unchanged.
     */
    public static byte[] reverseBytes(byte[] data) {
        int len = data.length;
        byte[] reversed = new byte[len];
        for (int i = 0; i < len; i++) {
            reversed[i] = data[len - i - 1];
        }
        return reversed;
    }
}
