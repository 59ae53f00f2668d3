/*
 * Stands in for the native route-guidance engine's RGTrafficEtasInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGTrafficEtasInfo_t {
    private int[] remainTimes;
    private BigInteger routeId = BigInteger.ZERO;
    private int remainTimeCnt = 0;

    public void setRemainTimes(int[] value) {
        this.remainTimes = value;
    }

    public void setRouteId(BigInteger value) {
        this.routeId = value;
    }

    public void setRemainTimeCnt(int value) {
        this.remainTimeCnt = value;
    }
}
