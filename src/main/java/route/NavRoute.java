package route;

/** The route the message switch guides along: its id, as the engine keys it. */
public class NavRoute {
    public String routeId;

    public String getRouteId() {
        return routeId;
    }

    public String getRouteIdString() {
        return routeId;
    }
}
