/*
 * Stands in for the native route-guidance engine's RGRouteNaviCode: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGRouteNaviCode {
    private BigInteger routeId = BigInteger.ZERO;
    private String codeValue = "";
    private String codeDes = "";
    private int distance = 0;
    private RGGeoPoint_t geo;

    public BigInteger getRouteId() {
        return routeId;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String getCodeDes() {
        return codeDes;
    }

    public int getDistance() {
        return distance;
    }

    public RGGeoPoint_t getGeo() {
        return geo;
    }
}
