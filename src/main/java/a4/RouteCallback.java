/*
 * Callback pair reporting either a route search error or an updated route.
 */
package a4;

import com.didi.hawiinav.core.engine.car.RouteSearcher;

import p3.Route;

public interface RouteCallback {
    public abstract void onRouteError(RouteSearcher.RouteError error);

    public abstract void onRouteUpdated(Route route);
}
