package y2;

/**
 * What the guidance engine asks the app for when it requests a route: the segment ids it is on,
 * the business type and the order id of the route data.
 */
public class RouteParams {
    public int[] wh;
    public int bizType;
    public String orderId;
}
