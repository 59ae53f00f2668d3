package c9;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavViewContract;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * What a map scene presenter works with: the page that holds its map, and the route requester.
 */
public interface MapContract {

    /** The page side of a map scene. */
    interface Presenter {
        Context getContext();

        MapView getMapView();

        NavViewContract.MainView getMainView();
    }

    /** Plans the scene's route. */
    interface Requester {
        void requestRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RouteParamItem> passes,
                          NavigationAdapter.RouteCallback callback);

        void cancel();
    }
}
