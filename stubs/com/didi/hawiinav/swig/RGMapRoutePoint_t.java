/*
 * Stands in for the native route-guidance engine's point on a route (SWIG binding): the point,
 * the index of the route shape point before it and the offset from that shape point.
 */
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {
    private RGGeoPoint_t geoPoint = new RGGeoPoint_t();
    private int coorIdx;
    private double shapeOffset;

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(RGGeoPoint_t geoPoint) {
        this.geoPoint = geoPoint;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    public void setShapeOffset(double shapeOffset) {
        this.shapeOffset = shapeOffset;
    }
}
