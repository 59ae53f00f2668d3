/*
 * Holds a position that cannot change after construction; the two-argument constructor delegates
 * with bearing 0 and hasBearing false, so callers read hasBearing before using bearing.
 */
package c5;

/**
 * A geographic position with an optional bearing (degrees clockwise from north).
 */
public class GeoPosition {
    public final double latitude;
    public final double longitude;
    public final float bearing;
    /**
     * When false, bearing holds no direction, so a 0 there does not mean north.
     */
    public final boolean hasBearing;

    public GeoPosition(double latitude, double longitude) {
        this(latitude, longitude, 0f, false);
    }

    public GeoPosition(double latitude, double longitude, float bearing, boolean hasBearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.hasBearing = hasBearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public boolean hasBearing() {
        return hasBearing;
    }
}
