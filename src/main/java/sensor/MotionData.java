package sensor;

/**
 * A motion sample: the accelerometer and gyroscope readings and its time, and what the pipeline
 * works out of them: gravity, linear acceleration and the gyroscope less its bias (a timestamp of
 * -1 marks a sample at which the gravity filter was reset). Written from its callers
 * (fusion.GravityFusionFilter), with the members they use.
 */
public class MotionData {
    public long timestamp;
    public Vector3 acc = new Vector3(0, 0, 0);
    public Vector3 gyro = new Vector3(0, 0, 0);
    public Vector3 grav = new Vector3(0, 0, 0);
    public Vector3 linAcc = new Vector3(0, 0, 0);
    public Vector3 linGyro = new Vector3(0, 0, 0);
}
