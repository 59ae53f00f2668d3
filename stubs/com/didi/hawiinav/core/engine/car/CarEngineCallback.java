/*
 * Stands in for the guidance engine's CarEngineCallback (com.didi.hawiinav.core.engine.car.CarEngineCallback): a
 * callback the app hands to the engine, which tells it of a route change, a replacing route search and
 * the route the driver selected.
 */
package com.didi.hawiinav.core.engine.car;

import java.util.List;

public interface CarEngineCallback {
    void onRouteChanged(long oldRouteId, long newRouteId);

    void onSearchReplaceRoute(int type, String message, boolean success);

    void onSelectRoute(long routeId, List<Long> routeIds, int reason);
}
