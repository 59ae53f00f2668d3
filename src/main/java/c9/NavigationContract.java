package c9;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavigationHost;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * A route scene of the ride-sharing trip detail: the page side it draws on, the scene as the page
 * sees it, and the route searcher it plans with.
 */
public interface NavigationContract {

    /** The page side: its context, map and main view; the scene attaches to it. */
    interface Presenter {
        Context getContext();

        MapView getMapView();

        NavigationHost.MainView getMainView();

        void attachView(RouteView view);
    }

    /** The scene as the page holds it. */
    interface RouteView {
    }

    /** Plans the scene's route. */
    interface RouteModel {
        void searchRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                         RouteSearcher.Callback callback);
    }
}
