package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.common.navigation.RouteSearcher;

/**
 * The base of a trip scene's presenter: keeps the route searcher the trip plans its routes with.
 */
public abstract class BaseTripBusinessPresenter {
    public final RouteSearcher routeSearcher;

    public BaseTripBusinessPresenter(RouteSearcher routeSearcher) {
        this.routeSearcher = routeSearcher;
    }
}
