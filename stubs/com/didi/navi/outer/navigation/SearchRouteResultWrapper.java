package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's search route result wrapper (com.didi.navi.outer.navigation.SearchRouteResultWrapper); the route requesters
 * (x3) build it with their answer's routes and code.
 */
public class SearchRouteResultWrapper {
    /** The routes planned (ca.RouteDetails), first the recommended one. */
    public java.util.List<Object> routes = new java.util.ArrayList<>();
    public String errMessage = "";

    /** The route server's answer code ("0" when it planned, "90000" cancelled, "90001" no answer). */
    public String errorCode = "";
    public String recommendInfo = "";

    public String getErrorCode() {
        return errorCode;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    /** Builds the wrapper a route requester hands its callback. */
    public static class Builder {
        private final SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper();

        public Builder setRoutes(java.util.List<?> routes) {
            wrapper.routes = routes == null ? new java.util.ArrayList<>() : new java.util.ArrayList<Object>(routes);
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            wrapper.errorCode = errorCode;
            return this;
        }

        public Builder setRecommendInfo(String recommendInfo) {
            wrapper.recommendInfo = recommendInfo;
            return this;
        }

        public SearchRouteResultWrapper build() {
            return wrapper;
        }
    }

    public java.util.List<Object> getRoutes() {
        return routes;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
