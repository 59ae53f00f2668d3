/*
 * Runs a route search through one of two backends and reports the result to a single
 * RouteSearcher.Callback. It uses the route searcher if one is set, otherwise the navigation
 * adapter. Each constructor fills only one field.
 */
package com.didi.nav.sdk.driver.order.trip;

import ca.PlannedRoute;
import ca.RouteDetails;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import p3.Route;

/**
 * Thin adapter that exposes a RouteSearcher through the order contract's route search interface;
 * without a searcher it plans through the navigation adapter (the route server's order-route
 * endpoint).
 */
public class RouteSearchImpl implements BaseOrderContract.RouteSearchContract {

    public RouteSearcher routeSearcher;
    public NavigationAdapter adapter;

    public RouteSearchImpl(RouteSearcher routeSearcher) {
        this.routeSearcher = routeSearcher;
    }

    public RouteSearchImpl(NavigationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void searchRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RouteParamItem> points, final RouteSearcher.Callback callback) {
        // The searcher path wins whenever it is set; the return keeps the adapter from also
        // searching.
        if (routeSearcher != null) {
            routeSearcher.searchRouteDetail(from, to, points, new RouteSearcher.DetailCallback() {
                @Override
                public void onSuccess(RouteDetails routeDetails, String routeResponseJson) {
                    callback.onSuccess(routeDetails, routeResponseJson);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFail(message);
                }

                @Override
                public void onCancel() {
                    // A cancelled search is reported as onRetryFail rather than as onFail with a
                    // message.
                    callback.onRetryFail();
                }
            });
            return;
        }
        // Requires adapter to be set; an instance built with a null RouteSearcher reaches this
        // line with adapter null.
        adapter.searchRoute(from, to, points, new NavigationAdapter.RouteCallback() {
            @Override
            public void onRouteResult(Route route) {
                // The adapter gives no response JSON to forward, so the Route is wrapped in a
                // PlannedRoute and passed alone.
                callback.onSuccess(new PlannedRoute(route), "");
            }

            @Override
            public void onRouteFail(int errorCode) {
                // The numeric error code becomes the failure message; for example, code 7 arrives
                // as the text "7".
                callback.onFail(String.valueOf(errorCode));
            }
        });
    }
}
