package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.outer.model.LatLng;

/**
 * A GPS fix as the guidance engine sees it: the position, where it lies on the route (the shape
 * point before it and the offset from there), heading, speed, time and accuracy. Converts to and
 * from the engine's own record.
 */
public class RouteGuidanceGPSPoint {
    public LatLng point = new LatLng(0, 0);
    public int segmentIndex;
    public double shapeOffset;
    public float heading;
    public float velocity;
    public int timestamp;
    public float accuracy;
    public int source;

    /** The engine's record of this fix. */
    public RGGPSPoint_t toRGGpsPoint() {
        RGGeoPoint_t geoPoint = new RGGeoPoint_t();
        geoPoint.setLng(point.longitude);
        geoPoint.setLat(point.latitude);
        RGMapRoutePoint_t routePoint = new RGMapRoutePoint_t();
        routePoint.setGeoPoint(geoPoint);
        routePoint.setCoorIdx(segmentIndex);
        routePoint.setShapeOffset(shapeOffset);
        RGGPSPoint_t gpsPoint = new RGGPSPoint_t();
        gpsPoint.setRouteMapPos(routePoint);
        gpsPoint.setHeading(heading);
        gpsPoint.setVelocity(velocity);
        gpsPoint.setTimestamp(timestamp);
        gpsPoint.setLocationAccuracy(accuracy);
        gpsPoint.setSource(source);
        return gpsPoint;
    }

    /** The fix the engine's record holds. */
    public static RouteGuidanceGPSPoint fromRGGPSPoint(RGGPSPoint_t gpsPoint) {
        RouteGuidanceGPSPoint result = new RouteGuidanceGPSPoint();
        RGMapRoutePoint_t routePoint = gpsPoint.getRouteMapPos();
        RGGeoPoint_t geoPoint = routePoint.getGeoPoint();
        result.point = CoordUtil.toLatLng(geoPoint.getLng(), geoPoint.getLat());
        result.segmentIndex = routePoint.getCoorIdx();
        result.shapeOffset = routePoint.getShapeOffset();
        result.heading = gpsPoint.getHeading();
        result.velocity = gpsPoint.getVelocity();
        result.timestamp = gpsPoint.getTimestamp();
        result.accuracy = gpsPoint.getLocationAccuracy();
        result.source = gpsPoint.getSource();
        return result;
    }

    @Override
    public String toString() {
        return "point=" + point + ", segmentIndex=" + segmentIndex + ", shapeOffset=" + shapeOffset
                + ", heading=" + heading + ", velocity=" + velocity + ", timestamp=" + timestamp;
    }
}
