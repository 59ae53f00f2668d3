package k5;

/**
 * A position as guidance uses it: where, heading (degrees, 360 for north when set from a route),
 * speed (m/s), accuracy (m) and when (ms).
 */
public class NavLocation {
    public double latitude;
    public double longitude;
    public float direction;
    public double speed;
    public float accuracy;
    public long time;
}
