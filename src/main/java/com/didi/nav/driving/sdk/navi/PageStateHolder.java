package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;
import java.util.List;

import o9.NavigationAdapterWrapper;

/**
 * The self navigation's route planner over the navigation controller's route server adapter: plans
 * from the start to the destination through the pass points of the driver's task.
 */
public class PageStateHolder implements DeviceWrapper.PageState {
    public final NavigationAdapterWrapper planner;

    public PageStateHolder(NavigationAdapter adapter) {
        this.planner = new NavigationAdapterWrapper(adapter);
    }

    @Override
    public void requestRoute(NaviPoi start, NaviPoi end, SelfNaviDriverInfo driverInfo, RouteSearcher.Callback callback) {
        List<DriverRouteParamReq.RouteParamItem> passes = new ArrayList<>();
        if (driverInfo != null && driverInfo.getRouteType() != null) {
            for (NaviPoi poi : driverInfo.getRouteType()) {
                DriverRouteParamReq.RouteParamItem item = new DriverRouteParamReq.RouteParamItem();
                item.point = poi.point;
                item.Name = poi.name;
                item.UID = poi.uid;
                passes.add(item);
            }
        }
        planner.searchRoute(start, end, passes, callback);
    }
}
