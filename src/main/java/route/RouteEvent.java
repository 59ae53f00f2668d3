package route;

/**
 * An event on the route the navigation offers the driver as a card: its type and sub type (type 8
 * with sub types 1 to 4 are the route cards: faster route, avoid the jam, charge, try to avoid).
 */
public class RouteEvent {
    public int type;
    public int subType;
}
