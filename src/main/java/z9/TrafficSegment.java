package z9;

import com.didi.map.outer.model.LatLng;

/**
 * One traffic-status stretch of a route: its status (also its event type) and colour, and where it
 * begins and ends as route coordinate indexes, shape offsets, offset ratios and points. It is also the
 * traffic status record that i3.RouteJsonParser keeps.
 */
public class TrafficSegment {
    public int color;
    public int status;
    public int eventType;
    public int shapeType;
    public int coorStart;
    public int coorStartShapeOffset;
    public int coorEnd;
    public int coorEndShapeOffset;
    public float beginShapeOffRatio;
    public float endShapeOffRatio;
    public LatLng startPoint = new LatLng(0, 0);
    public LatLng endPoint = new LatLng(0, 0);
    /** A traffic event on the stretch (the traffic server's answer, RouteJsonParser): its id, how it is told, and the speed. */
    public int eventId;
    public int informType;
    public int speed;
}
