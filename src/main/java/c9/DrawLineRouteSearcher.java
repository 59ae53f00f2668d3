/*
 * Adapts a NavigationAdapter to the route requester contracts. requestRoute passes the points and
 * callback straight to searchRoute, and cancel destroys the adapter.
 */
package c9;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * Plans a scene's routes with a navigation adapter (the route a scene draws).
 */
public class DrawLineRouteSearcher implements PresenterContract.RequesterProvider, BusinessContract.Requester {
    public final NavigationAdapter adapter;

    public DrawLineRouteSearcher(NavigationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void requestRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                             NavigationAdapter.RouteCallback callback) {
        // The adapter answers through the callback, so no route is returned here.
        adapter.searchRoute(start, end, passes, callback);
    }

    @Override
    public void cancel() {
        adapter.destroy();
    }
}
