package sensor;

/**
 * A three-axis reading (phone axes). Written from its callers (fusion.GravityFusionFilter), with the
 * members they use.
 */
public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
