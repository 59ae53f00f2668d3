/*
 * Mutable pair of doubles; both start at 0.0 and have no range checks.
 */
package a3;

public final class GeoPoint {
    public double latitude;

    public double longitude;
}
