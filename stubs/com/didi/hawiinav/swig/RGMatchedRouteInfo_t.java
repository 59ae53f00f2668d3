/*
 * Stands in for the native route-guidance engine's RGMatchedRouteInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGMatchedRouteInfo_t {
    private BigInteger linkId = BigInteger.ZERO;
    private BigInteger linkIdRaw = BigInteger.ZERO;
    private RGGPSPoint_t matchPoint;
    private BigInteger routeId = BigInteger.ZERO;

    public BigInteger getLinkId() {
        return linkId;
    }

    public BigInteger getLinkIdRaw() {
        return linkIdRaw;
    }

    public RGGPSPoint_t getMatchPoint() {
        return matchPoint;
    }

    public BigInteger getRouteId() {
        return routeId;
    }
}
