/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableLinkAttr: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGReasonForUnreasonableLinkAttr {
    private BigInteger linkId = BigInteger.ZERO;
    private int linkLevel = 0;
    private int linkGeosCnt = 0;
    private RGGeoPoint_t linkGeos;

    public BigInteger getLinkId() {
        return linkId;
    }

    public int getLinkLevel() {
        return linkLevel;
    }

    public int getLinkGeosCnt() {
        return linkGeosCnt;
    }

    public RGGeoPoint_t getLinkGeos() {
        return linkGeos;
    }

    public int target() {
        return 0;
    }
}
