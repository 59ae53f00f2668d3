package pinmodel;

/**
 * Stand-in for the map SDK's pin library: a location fix as the pin takes it.
 */
public class CommonLocation {
    public double longtitude;
    public double latitude;
    public float accuracy;
    public double altitude;
    public long time;
    public String provider;
    public float bearing;
    public float speed;
    public int coordinateType;
}
