package core;

import com.didi.hawiinav.core.engine.car.NaviCallback;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.RerouteListener;
import navigation.NaviEngine;
import route.NaviRoute;

/**
 * The controller the message switch (navigation.NavigationManager) runs a guidance session
 * through: the routes applied to it in order, the options, callbacks and night mode it was given,
 * and whether the session was started. It holds the native guidance engine, which is not rebuilt
 * (none), so the switch answers its engine queries with its "no engine" values.
 */
public class NaviController {
    public NaviEngine engine;
    public final List<NaviRoute> routes = new ArrayList<>();
    public final Map<Integer, Object> options = new HashMap<>();
    public NaviCallback naviCallback;
    public RerouteListener rerouteListener;
    public boolean nightMode;
    public boolean navigating;
    public final Map<String, byte[]> routeData = new HashMap<>();
    public final Map<String, Long> routeDataTimes = new HashMap<>();

    public NaviEngine getEngine() {
        return engine;
    }

    /** The route point the car last passed: none (-1) without an engine. */
    public int getRecentlyPassedIndex() {
        return -1;
    }

    /** The route segment the engine was on at a time: none (-1) without an engine. */
    public int getIndexByTime(long time) {
        return -1;
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public void setNaviCallback(NaviCallback callback) {
        naviCallback = callback;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setRerouteListener(RerouteListener listener) {
        rerouteListener = listener;
    }

    /** Where the route stands among the applied ones (-1: not applied). */
    public int getRouteOrder(NaviRoute route) {
        return routes.indexOf(route);
    }

    /** Applies a route; a selected one goes first. */
    public boolean applyRoute(NaviRoute route, boolean select, int action) {
        if (route == null) {
            return false;
        }
        routes.remove(route);
        if (select) {
            routes.add(0, route);
        } else {
            routes.add(route);
        }
        return true;
    }

    public void removeRoute(NaviRoute route) {
        routes.remove(route);
    }

    /** Keeps a route's binary data under its id, with when it came. */
    public void saveBinaryData(String routeId, byte[] data, long timestamp) {
        routeData.put(routeId, data);
        routeDataTimes.put(routeId, timestamp);
    }

    /** The icons of the reasons a route seemed unreasonable: the engine reads them from its data (none here). */
    public List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String routeId) {
        return null;
    }

    public void startNavi() {
        navigating = true;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void reset() {
        navigating = false;
        routes.clear();
    }
}
