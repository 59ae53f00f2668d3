package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation/map SDK's route downloader (com.didi.navi.outer.json.RouteDownloader): the app
 * hands it to the engine with the route request it downloads routes for (doParamGet answers it).
 */
public class RouteDownloader {
    public DriverRouteParamReq paramReq;

    public DriverRouteParamReq doParamGet() {
        return paramReq;
    }
}
