package events;

/**
 * Extra facts of a route the server sends beside it: toll fee, traffic-light count and its label.
 */
public class RouteExtraInfo {
    public int tollFee;
    public int lightCount;
    public String label;
}
