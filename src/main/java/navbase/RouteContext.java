package navbase;

import a8.NavParams;

/**
 * Who asks for routes: the driver's id and the route token of the navigation parameters.
 */
public final class RouteContext {
    private static final RouteContext INSTANCE = new RouteContext();

    private RouteContext() {
    }

    public static RouteContext getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return NavParams.getInstance().getUserInfo().getUserId();
    }

    public String getRouteToken() {
        return NavParams.getInstance().getRouteTokenValue();
    }
}
