package a3;

/**
 * A point after a coordinate transformation (com.didi.hawiinav.common.utils.CoordUtil.transformLatLng).
 */
public class ConvertedPoint {
    public double latitude;
    public double longitude;

    public ConvertedPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
