package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener); the app's code names it as a
 * parameter or result type only.
 */
public interface DynamicRouteListener {
    /** The texts of a better-route offer: new arrival time, time saved and jam length avoided. */
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
        /** The offered routes (the current one flagged mainRoute), and those to the next stop of a car-pool trip. */
        public java.util.List<RouteSimpleInfo> routeList;
        public java.util.List<RouteSimpleInfo> routeListToNext;
        /** The offer's scene is not the one the driver sees (the scene code reported outward is 0). */
        public boolean isInconsistentScence;
    }

    /** A route of a better-route offer in brief: id, time (s), distance (m), lights, toll, highlighted. */
    class RouteSimpleInfo {
        public String routeId;
        public long eta;
        public long eda;
        public long trafficLightCnt;
        public int money;
        public boolean highLight;
        public boolean mainRoute;
    }
}
