package com.didi.sdk.dpush;

public class PushUtils {

    /**
     * Packs high into the high 32 bits and low into the low 32; masking low prevents its sign from
     * filling the high half. e.g. (1, -1) gives 0x00000001FFFFFFFF.
     */
    public static long combineToLong(int high, int low) {
        final long mask = 0xffffffffL;
        long highLong = high;
        long lowLong = low;
        long highBits = (highLong << 32) & (mask << 32);
        long lowBits = lowLong & mask;
        return highBits | lowBits;
    }

    /**
     * Inverse of combineToLong but returns {low, high}: element 0 is low, element 1 is high. A null
     * argument throws on unboxing.
     */
    public static int[] splitLong(Long value) {
        final long mask = 0xffffffffL;
        long lowBits = value & mask;
        // The arithmetic shift keeps the sign, and the int cast yields the original high int
        // either way.
        long highBits = (value & (mask << 32)) >> 32;
        int[] ret = new int[2];
        ret[0] = (int) lowBits;
        ret[1] = (int) highBits;
        return ret;
    }

}
