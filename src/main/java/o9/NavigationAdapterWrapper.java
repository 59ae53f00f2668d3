/*
 * Adapts a route request to the route-model callback: the inherited requestRoute runs the search
 * on the given adapter, and the anonymous callback turns a found route into a PlannedRoute or a
 * failure code into text.
 */
package o9;

import c9.DrawLineRouteSearcher;
import c9.NavigationContract;

import ca.PlannedRoute;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import p3.Route;

/**
 * Plans the trip detail's route with its navigation adapter and hands the result as route details.
 */
public class NavigationAdapterWrapper extends DrawLineRouteSearcher implements NavigationContract.RouteModel {

    public NavigationAdapterWrapper(NavigationAdapter adapter) {
        super(adapter);
    }

    @Override
    public void searchRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                            final RouteSearcher.Callback callback) {
        requestRoute(start, end, passes, new NavigationAdapter.RouteCallback() {
            @Override
            public void onRouteResult(Route route) {
                // A null callback is allowed, and the result is then dropped; success passes an
                // empty string as its second argument.
                if (callback != null) {
                    callback.onSuccess(new PlannedRoute(route), "");
                }
            }

            @Override
            public void onRouteFail(int errorCode) {
                if (callback != null) {
                    // The numeric failure code is handed on as text, so code 7 arrives as "7".
                    callback.onFail(String.valueOf(errorCode));
                }
            }
        });
    }
}
