package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

import a3.GeoPoint;
import y9.RouteMatchInfo;
import ca.NaviEventCallback;
import j3.NavigationPlanResult;
import p3.Route;

/**
 * Stand-in for the navigation SDK's route service API (com.didi.hawiinav.outer.navigation.
 * NaviRouteApi): route plans, navigation reroutes and traffic from the route server.
 */
public interface NaviRouteApi {
    /** The route server as the driver controller uses it. */
    interface Service {
        NavigationPlanResult buildRouteRequest(Context context, LatLng from, LatLng to, float direction, boolean preferNetwork,
                boolean offline, boolean reroutePermitted, boolean avoidJam, List<LatLng> wayPoints, int accuracy,
                float velocity, String vehicle, int requestType, int retryType, long naviId) throws Exception;

        NavigationPlanResult buildNaviRequest(int requestType, int source, int retryType, long naviId, String vehicleCode,
                Route currentRoute, GeoPoint position, int passedIndex);

        void setRouteObserver(NaviEventCallback observer);

        void setBusUserPoints(List<LatLng> points);

        void setRouteDownloader(RouteDownloader downloader);

        /** Reads pushed traffic bytes for the route key; null when they are not traffic. */
        TrafficData parsePushTraffic(String routeKey, byte[] bytes);

        TrafficData requestTrafficData(TrafficFrom from, String routeId, boolean needTraffic, RouteMatchInfo location,
                boolean rerouting, boolean force);

        void cancelRoute();
    }
}
