package com.didi.hawiinav.core.engine.car;

import java.util.List;

/**
 * Stand-in for the guidance engine's callback to its route controller (com.didi.hawiinav.core.engine.car.
 * CarNaviCallback): the engine tells the controller of a route change, a replacing route search and the
 * route the driver selected.
 */
public interface CarNaviCallback {
    void onRouteChanged(long oldRouteId, long newRouteId);

    void onSearchReplaceRoute(int type, String message, boolean success);

    void onSelectRoute(long routeId, List<Long> routeIds, int reason);
}
