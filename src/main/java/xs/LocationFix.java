/*
 * Mutable holder for one position reading: latitude, longitude, coordinate system code, altitude,
 * time, speed, accuracy, source and bearing, all public fields with no validation.
 */
package xs;

public final class LocationFix {
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longtitude;

    /**
     * 坐标系类型
     */
    public int coordinateType;
    /**
     * 海拔
     */
    public double altitude;

    /**
     * 时间
     */
    public long time;

    /**
     * 速度
     */
    public float speed;

    /**
     * 精度
     */
    public float accuracy;

    /**
     * 来源
     */
    public String provider;
    public float bearing;
}
