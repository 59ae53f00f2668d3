package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

import java.util.ArrayList;
import java.util.List;

import a3.GeoPoint;
import y9.RouteMatchInfo;
import ca.NaviEventCallback;
import j3.NaviEngine;
import j3.NavigationPlanResult;
import p3.Route;

/**
 * Stand-in for the navigation SDK's route service (com.didi.hawiinav.outer.navigation.NaviService),
 * which asks the route server for plans and traffic. Nothing answers behind it: a plan comes back
 * with no route, a traffic request with nothing; the routes a run uses are handed to the
 * controller directly.
 */
public class NaviService implements NaviRouteApi.Service {
    public final Object owner;
    public final NaviEngine engine;
    public NaviEventCallback routeObserver;
    public List<LatLng> busUserPoints;
    public RouteDownloader routeDownloader;
    public int cancelCount;

    public NaviService(Object owner, NaviEngine engine) {
        this.owner = owner;
        this.engine = engine;
    }

    @Override
    public NavigationPlanResult buildRouteRequest(Context context, LatLng from, LatLng to, float direction, boolean preferNetwork,
            boolean offline, boolean reroutePermitted, boolean avoidJam, List<LatLng> wayPoints, int accuracy,
            float velocity, String vehicle, int requestType, int retryType, long naviId) {
        return noRoute();
    }

    @Override
    public NavigationPlanResult buildNaviRequest(int requestType, int source, int retryType, long naviId, String vehicleCode,
            Route currentRoute, GeoPoint position, int passedIndex) {
        return noRoute();
    }

    private static NavigationPlanResult noRoute() {
        NavigationPlanResult result = new NavigationPlanResult();
        result.lists = new ArrayList<>();
        result.error_code = 0;
        result.msg = "";
        return result;
    }

    @Override
    public void setRouteObserver(NaviEventCallback observer) {
        routeObserver = observer;
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        busUserPoints = points;
    }

    @Override
    public void setRouteDownloader(RouteDownloader downloader) {
        routeDownloader = downloader;
    }

    @Override
    public TrafficData parsePushTraffic(String routeKey, byte[] bytes) {
        return null;
    }

    @Override
    public TrafficData requestTrafficData(TrafficFrom from, String routeId, boolean needTraffic, RouteMatchInfo location,
            boolean rerouting, boolean force) {
        return null;
    }

    @Override
    public void cancelRoute() {
        cancelCount++;
    }
}
