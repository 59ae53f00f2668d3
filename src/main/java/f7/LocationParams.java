/*
 * Mutable field bag with no methods; all fields are public, and encrypted_param is explicitly set
 * to null.
 */
package f7;

import navicore.AttachedPoint;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class LocationParams {
    public LatLng fromPoint;
    public LatLng toPoint;
    public int yaw;
    public float dromVelocity;
    public int fromAccuracy;
    public float fromAngle;
    public List<LatLng> passedPoint;
    public byte[] encrypted_param = null;
    public String curRouteid;
    public AttachedPoint lastAttached;
}
