package ca;

/**
 * A position the engine reports with its ETA: where, how fast, which way and when.
 */
public class GpsPoint {
    public double latitude;
    public double longitude;
    public float speed;
    public float direction;
    public long time;
}
