/*
 * Stands in for the native route-guidance engine's RGTrafficEtasInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGTrafficEtasInfo_t {
    private int[] remainTimes;

    public void setRemainTimes(int[] value) {
        this.remainTimes = value;
    }
}
