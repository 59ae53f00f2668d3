package com.didi.sdk.dpush;

public class PushUtils {

    /**
     * Packs i1 into the high 32 bits and i2 into the low 32; masking i2 prevents its sign from
     * filling the high half. e.g. (1, -1) gives 0x00000001FFFFFFFF.
     */
    public static long combineToLong(int i1, int i2) {
        final long mask = 0xffffffffL;
        long l1 = i1;
        long l2 = i2;
        long l3 = (l1 << 32) & (mask << 32);
        long l4 = l2 & mask;
        long l5 = l3 | l4;
        return l5;
    }

    /**
     * Inverse of combineToLong but returns {low, high}: element 0 is i2, element 1 is i1. A null
     * argument throws on unboxing.
     */
    public static int[] splitLong(Long l1) {
        final long mask = 0xffffffffL;
        long l2 = l1 & mask;
        // The arithmetic shift keeps the sign, and the int cast yields the original high int
        // either way.
        long l3 = (l1 & (mask << 32)) >> 32;
        int[] ret = new int[2];
        ret[0] = (int) l2;
        ret[1] = (int) l3;
        return ret;
    }

}
