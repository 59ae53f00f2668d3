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
    /** What the location adapter also hands on of a fix (a4.LocationAdapter.toLocationResult). */
    public double altitude;
    public float accuracyRevised;
    public float flpBearing;
    public float flpConfidence;
    public float flpVdrConfidence;
    public int flpStatus;
    public long localTime;
    public double orgLng;
    public double orgLat;
    public float orgAcc;
    public float orgDir;
    public int satellitesNum;
    public boolean isBeiDou;
    /** 1 VDR, 2 inertial, 3 Bluetooth, 4 FLP; 0 another source. */
    public int gpsSource;

    /** Takes over all fields of the other position. */
    public void copyFrom(NavLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        direction = other.direction;
        speed = other.speed;
        accuracy = other.accuracy;
        time = other.time;
        status = other.status;
        altitude = other.altitude;
        accuracyRevised = other.accuracyRevised;
        flpBearing = other.flpBearing;
        flpConfidence = other.flpConfidence;
        flpVdrConfidence = other.flpVdrConfidence;
        flpStatus = other.flpStatus;
        localTime = other.localTime;
        orgLng = other.orgLng;
        orgLat = other.orgLat;
        orgAcc = other.orgAcc;
        orgDir = other.orgDir;
        satellitesNum = other.satellitesNum;
        isBeiDou = other.isBeiDou;
        gpsSource = other.gpsSource;
    }
}
