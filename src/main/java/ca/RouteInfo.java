package ca;

/**
 * The engine's information on the current stretch of the route: its lanes, the empty ones and
 * the link it lies on.
 */
public class RouteInfo {
    public int laneCount;
    public int emptyCount;
    public long linkId;
}
