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
    /** Where the position comes from: 2 a fix from the location engine. */
    public int status;

    /** Takes over all fields of the other position. */
    public void copyFrom(NavLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        direction = other.direction;
        speed = other.speed;
        accuracy = other.accuracy;
        time = other.time;
        status = other.status;
    }
}
