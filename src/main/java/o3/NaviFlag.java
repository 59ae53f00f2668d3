package o3;

/**
 * The guidance session's kind: its navigation mode (NaviEngine.setNaviMode; 1 carries the engine's
 * voice event ids) and the type of the route it guides along.
 */
public class NaviFlag {
    public int mode;
    public int routeType;

    public int getMode() {
        return mode;
    }

    public int getRouteType() {
        return routeType;
    }
}
