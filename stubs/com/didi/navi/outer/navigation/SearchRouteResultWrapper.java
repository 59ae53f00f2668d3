package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's search route result wrapper (com.didi.navi.outer.navigation.SearchRouteResultWrapper); the app's code names it as a
 * parameter or result type only.
 */
public class SearchRouteResultWrapper {
    /** The routes planned (ca.RouteDetails), first the recommended one. */
    public java.util.List<Object> routes = new java.util.ArrayList<>();
    public String errMessage = "";

    public java.util.List<Object> getRoutes() {
        return routes;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
