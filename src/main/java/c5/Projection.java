package c5;

/**
 * Where a moving marker is to be next: the position (with bearing when known) and how long the
 * move there takes, in milliseconds.
 */
public class Projection extends GeoPosition {
    public final int duration;

    public Projection(double latitude, double longitude, float bearing, boolean hasBearing, int duration) {
        super(latitude, longitude, bearing, hasBearing);
        this.duration = duration;
    }
}
