package com.didi.nav.sdk.driver.order.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * Thin adapter that exposes a RouteSearcher through the order contract's route search interface.
 */
public class RouteSearchImpl implements BaseOrderContract.RouteSearchContract {

    public RouteSearcher routeSearcher;

    public RouteSearchImpl(RouteSearcher routeSearcher) {
        this.routeSearcher = routeSearcher;
    }

    @Override
    public void searchRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RouteParamItem> points, RouteSearcher.RouteCallback callback) {
        routeSearcher.searchRoute(from, to, points, callback);
    }
}
