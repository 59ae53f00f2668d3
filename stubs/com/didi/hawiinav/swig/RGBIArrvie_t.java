/*
 * Stands in for the native route-guidance engine's RGBIArrvie_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGBIArrvie_t {
    private RGGeoPoint_t originalPoint;
    private RGGeoPoint_t matchedPoint;
    private RGGeoPoint_t destPoint;
    private int destNo = 0;

    public RGGeoPoint_t getOriginalPoint() {
        return originalPoint;
    }

    public RGGeoPoint_t getMatchedPoint() {
        return matchedPoint;
    }

    public RGGeoPoint_t getDestPoint() {
        return destPoint;
    }

    public int getDestNo() {
        return destNo;
    }

    public void setOriginalPoint(RGGeoPoint_t originalPoint) {
        this.originalPoint = originalPoint;
    }

    public void setMatchedPoint(RGGeoPoint_t matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public void setDestPoint(RGGeoPoint_t destPoint) {
        this.destPoint = destPoint;
    }

    public void setDestNo(int destNo) {
        this.destNo = destNo;
    }
}
