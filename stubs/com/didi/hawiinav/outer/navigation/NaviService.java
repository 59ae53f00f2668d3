package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.sdk.business.api.HostResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import a3.GeoPoint;
import y9.RouteMatchInfo;
import ca.NaviEventCallback;
import j3.NaviEngine;
import i3.DriverRouteParser;
import i3.RoutePlanRequest;
import i3.RouteUrlBuilder;
import j3.NavigationPlanResult;
import j3.RoutePlanDescriptor;
import p3.PoiItem;
import p3.Route;
import p3.RoutePointInfo;
import r3.RouteResponse;
import routepass.PassNode;

/**
 * Stand-in for the navigation SDK's route service (com.didi.hawiinav.outer.navigation.NaviService),
 * which asks the route server for plans and traffic. A plan asks the backend stand-in's route
 * endpoint (dOrderRoute): a new one from the start to the destination through the way points, a
 * reroute from the position to the current route's destination through the pass points not yet
 * passed. A traffic request gets nothing.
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
        if (from == null || to == null) {
            return noRoute();
        }
        List<PassNode> passes = new ArrayList<>();
        if (wayPoints != null) {
            for (LatLng wayPoint : wayPoints) {
                PassNode node = new PassNode();
                node.pass = poi(wayPoint);
                passes.add(node);
            }
        }
        return plan(new RoutePlanRequest(poi(from), poi(to), 0, false, false, 0, "", direction, "", "", 0, false, passes));
    }

    private static PoiItem poi(LatLng point) {
        PoiItem item = new PoiItem();
        item.point = point;
        return item;
    }

    @Override
    public NavigationPlanResult buildNaviRequest(int requestType, int source, int retryType, long naviId, String vehicleCode,
            Route currentRoute, GeoPoint position, int passedIndex) {
        if (currentRoute == null || position == null || currentRoute.points.isEmpty()) {
            return noRoute();
        }
        PoiItem from = poi(new LatLng(position.latitude, position.longitude));
        PoiItem to = currentRoute.routeOption != null ? currentRoute.routeOption : new PoiItem();
        if (to.point == null) {
            to.point = currentRoute.points.get(currentRoute.points.size() - 1);
        }
        List<PassNode> passes = new ArrayList<>();
        for (RoutePointInfo pass : currentRoute.getPassPoints()) {
            if (pass.coorIndex > passedIndex) {
                PassNode node = new PassNode();
                node.pass = new PoiItem();
                node.pass.uid = pass.uid;
                node.pass.name = pass.name;
                node.pass.point = pass.poiLatlng;
                passes.add(node);
            }
        }
        return plan(new RoutePlanRequest(from, to, 0, false, false, 0, "", 0f, currentRoute.getRouteId(), "",
                0, false, passes));
    }

    /** Asks the route server (the backend stand-in's dOrderRoute) for the plan's routes. */
    private static NavigationPlanResult plan(RoutePlanRequest plan) {
        StringBuffer query = new StringBuffer();
        RouteUrlBuilder.appendStart(query, plan.from, 0);
        RouteUrlBuilder.appendDest(query, plan.to, 0);
        RouteUrlBuilder.appendPasses(query, plan.passes, 0);
        AtomicReference<byte[]> answer = new AtomicReference<>();
        try {
            ((Future<?>) AsyncNetUtils.doGet(HostResolver.getInstance().getServerBase() + NavigationAdapter.ORDER_ROUTE_PATH
                    + "?" + query.substring(1), new AsyncNetUtils.Callback() {
                @Override
                public void onSuccess(byte[] data) {
                    answer.set(data);
                }

                @Override
                public void onFailed(int errCode, Exception e) {
                }
            })).get();
        } catch (Exception e) {
            return noRoute();
        }
        if (answer.get() == null) {
            return noRoute();
        }
        RouteResponse response = DriverRouteParser.parseRouteResponse(answer.get(), plan, 0, null, System.currentTimeMillis());
        NavigationPlanResult result = noRoute();
        if (response != null && response.ret_code == 0 && response.routes != null) {
            for (Route route : response.routes) {
                result.lists.add(new RoutePlanDescriptor(route));
            }
        }
        return result;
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
