/*
 * Routes traffic-report events from the navigation contract into the driver report helpers. A
 * click on a traffic icon hands the icon to DriverReportFunctions together with the map view,
 * marker manager, context and presenter. Entering big view reports the status with the map, the
 * host location and the presenter's loading flag. Traffic-event changes and traffic-dialog
 * notifications are ignored.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverReportHelper;

import n8.MapUtils;
import n8.RouteMarkerManager;
import o4.MapTrafficIcon;

public class TrafficReportCallback implements DiDiNavigationContract.ReportCallbacks.TrafficEventCallback {

    public final MapReadyCallback naviCallbacks;
    /**
     * Passed through unchanged to traffic-icon handling.
     */
    public final RouteMarkerManager markerManager;

    public TrafficReportCallback(MapReadyCallback naviCallbacks, RouteMarkerManager markerManager) {
        this.naviCallbacks = naviCallbacks;
        this.markerManager = markerManager;
    }

    @Override
    public void onTrafficEventClick(MapTrafficIcon trafficEvent, boolean mIsClickRecommend) {
        // mIsClickRecommend becomes 1 for a recommended click and 2 otherwise; the other numeric
        // and boolean arguments are fixed.
        DriverReportFunctions.handleTrafficIconData(
                trafficEvent,
                SelfNaviPresenter.getNaviView(naviCallbacks.presenter).getMapView(),
                markerManager, naviCallbacks.context,
                SelfNaviPresenter.getNavPresenter(naviCallbacks.presenter),
                null,
                mIsClickRecommend ? 1 : 2,
                2,
                3,
                3,
                false,
                "",
                false);
    }

    /**
     * Changes to a traffic event are accepted but not acted on.
     */
    @Override
    public void onTrafficEventChanged(MapTrafficIcon trafficEvent) {

    }

    @Override
    public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam event) {

    }

    @Override
    public void onBigViewStatusChanged(boolean isBigView) {
        // Only entering big view is reported; a switch back out of big view does nothing.
        if (isBigView) {
            DriverReportHelper.reportBigViewStatus(naviCallbacks.context,
                    SelfNaviPresenter.getDidiMap(naviCallbacks.presenter),
                    MapUtils.getHostLocation(naviCallbacks.context),
                    "Self-onBigViewStatusChanged",
                    SelfNaviPresenter.getLoadingFlag(naviCallbacks.presenter),
                    false);
        }
    }
}
