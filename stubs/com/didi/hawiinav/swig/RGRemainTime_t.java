/*
 * Stands in for the native route-guidance engine's RGRemainTime_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_t {
    private long time = 0L;

    public long getTime() {
        return time;
    }
}
