/*
 * Stands in for the native route-guidance engine's GPS fix (SWIG binding): the fix and where it
 * lies on the route, kept in Java.
 */
package com.didi.hawiinav.swig;

/**
 * Keeps a GPS fix and its route point in Java fields, where the SWIG binding reads and writes a
 * native struct, so values set here never reach native code.
 */
public class RGGPSPoint_t {
    private RGMapRoutePoint_t routeMapPos = new RGMapRoutePoint_t();
    private int timestamp;
    private float velocity;
    private float heading;
    private float locationAccuracy;
    private int source;
    private int gpsProvider;
    private int flpStatus;
    private float flpBearing;
    private float flpConfidence;
    private int vdrConf;

    public RGMapRoutePoint_t getRouteMapPos() {
        return routeMapPos;
    }

    public void setRouteMapPos(RGMapRoutePoint_t routeMapPos) {
        this.routeMapPos = routeMapPos;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setGpsProvider(int gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    public void setFlpStatus(int flpStatus) {
        this.flpStatus = flpStatus;
    }

    public void setFlpBearing(float flpBearing) {
        this.flpBearing = flpBearing;
    }

    public void setFlpConfidence(float flpConfidence) {
        this.flpConfidence = flpConfidence;
    }

    public void setVdrConf(int vdrConf) {
        this.vdrConf = vdrConf;
    }
}
