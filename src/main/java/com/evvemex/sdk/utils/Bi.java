/*
 * Serializable holder of three ints that are fixed in the constructor; a1, b2 and c3 return bp, ic
 * and ct in that order.
 */
package com.evvemex.sdk.utils;

import java.io.Serializable;

public class Bi implements Serializable {
    private int bp;
    private int ic;
    private int ct;

    public Bi(int bp, int ic, int ct) {
        this.bp = bp;
        this.ic = ic;
        this.ct = ct;
    }

    public int a1() {
        return bp;
    }

    public int b2() {
        return ic;
    }

    public int c3() {
        return ct;
    }
}
