package ca;

/**
 * Where guidance is on a route: the route point index reached and the distance left, in metres.
 */
public class GuideState {
    public int pointIndex;
    public int remainingDistance;
}
