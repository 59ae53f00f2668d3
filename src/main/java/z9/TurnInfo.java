package z9;

/**
 * A turn ahead on the route: the route point where its step starts, the road it turns into and the
 * metres to it.
 */
public class TurnInfo {
    public int pointIndex;
    public String roadName;
    public int distance;
}
