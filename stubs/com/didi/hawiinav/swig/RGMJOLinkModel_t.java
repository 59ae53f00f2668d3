/*
 * Stands in for the native route-guidance engine's RGMJOLinkModel_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGMJOLinkModel_t {
    private BigInteger linkId = BigInteger.ZERO;
    private int direction = 0;
    private int linkDistance = 0;
    private BigInteger originalinkId = BigInteger.ZERO;

    public BigInteger getLinkId() {
        return linkId;
    }

    public int getDirection() {
        return direction;
    }

    public int getLinkDistance() {
        return linkDistance;
    }

    public BigInteger getOriginalinkId() {
        return originalinkId;
    }
}
