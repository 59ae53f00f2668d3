package match;

import com.didi.map.outer.model.LatLng;

/**
 * A point in route matching: the fix given to the matcher (its place, heading, accuracy, speed and
 * time in milliseconds), or the matched point it gives back (its place on the route, the index of
 * the route point before it, the offset past that point and the heading).
 */
public class MatchPoint {
    public LatLng attached;
    public float direction;
    public float locationAccuracy;
    public float velocity;
    public long timeStamp;
    public int prePointIndex;
    public double shapeOffset;
}
