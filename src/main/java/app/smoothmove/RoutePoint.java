package app.smoothmove;

import com.didi.map.outer.model.LatLng;

/**
 * A point a marker moves to (SmoothMoveController.appendRoute): its position and the heading the
 * marker takes there.
 */
public class RoutePoint {
    public LatLng point;
    public float angle;

    public RoutePoint(LatLng point, float angle) {
        this.point = point;
        this.angle = angle;
    }
}
