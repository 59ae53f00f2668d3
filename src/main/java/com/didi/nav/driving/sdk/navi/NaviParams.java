package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didichuxing.map.maprouter.sdk.base.MapScene;

/**
 * What a self-driving navigation starts with: where from and where to, who drives, whether the
 * traffic events stay on the map after it ends; the page hears through its {@link RouteListener}
 * when the route is loaded or failed.
 */
public class NaviParams extends MapScene {

    /** Told when the navigation's route is loaded or could not be planned. */
    public interface RouteListener {
        void onRouteLoaded();

        /** @param retry whether the page may ask again */
        void onRouteError(boolean retry);
    }

    public NaviPoi startPoi;
    public NaviPoi endPoi;
    public SelfNaviDriverInfo driverInfo;
    public boolean keepTrafficEvent;
    public RouteListener routeListener;

    public NaviPoi getStartPoi() {
        return startPoi;
    }

    public NaviPoi getEndPoi() {
        return endPoi;
    }

    public SelfNaviDriverInfo getDriverInfo() {
        return driverInfo;
    }

    public boolean isKeepTrafficEvent() {
        return keepTrafficEvent;
    }

    public void onRouteLoaded() {
        if (routeListener != null) {
            routeListener.onRouteLoaded();
        }
    }

    public void onRouteError(boolean retry) {
        if (routeListener != null) {
            routeListener.onRouteError(retry);
        }
    }
}
