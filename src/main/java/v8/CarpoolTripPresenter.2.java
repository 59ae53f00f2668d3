/*
 * Shows a carpool trip on the map and controls its navigation from the trip's carpool orders.
 * onStart takes a CarpoolTripInfo, picks the destination text and the source page, then hands off
 * to the base start. Route callbacks (updateRouteDisplay, updateNodeDescriptors, refreshRoute)
 * turn the orders into way-point markers, icon-mode arrays and pass-point route parameters. Zoom
 * code frames either the route or, with no route, a set of collected points. startNav stores
 * itself in pendingRunnable while the main view is in play-order mode, and onPlayOrderEvent runs
 * that deferred start when play ends. The trip step (0, 1 or 2) picks the markers, zoom, analytics
 * stage and toggle parameter throughout, and many methods read trip without a null check.
 */
package v8;

import ca.NavConfig;
import ca.RouteDetails;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.OuterNavUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.BaseRouterTrip;
import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolTripInfo;

import d8.PoiInfo;
import d8.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n8.LocationUtils;
import n8.MapRouterLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import y8.ModifyDestinationEvent;
import y8.MsgViewEvent;
import y8.OpenNavEvent;
import y8.PlayOrderEvent;

/**
 * Carpool presenter that also subscribes to EventBus events. Each subscriber runs on the main
 * thread, so its state changes come in order with the UI.
 */
public class CarpoolTripPresenter extends BaseOrderBusinessPresenter implements CarpoolTripContract.Presenter {

    public static final String TAG11 = "CarpoolTripBPV2";

    /**
     * Set only in onStart by a cast from BaseRouterTrip, and null before that.
     */
    public CarpoolTripInfo trip;

    /**
     * Last way-point list passed to updateRouteDisplay; getFirstPassPointIndex reads its first
     * element for the back zoom.
     */
    public List<NavigationNodeDescriptor> wayPoints;
    /**
     * Points of the carpool orders, used for zooming while no route is available
     */
    public List<LatLng> carpoolLatLngs;

    /**
     * Set true by onTripStepChanged only for step 1. setNavMode uses it once to pick view mode 2
     * instead of 1, then clears it.
     */
    public boolean autoNavFlag = false;

    /**
     * Fetched at the end of onStart, so isRouteRefreshEnabled returns false until the trip has
     * started.
     */
    public IToggle apolloToggle;

    /**
     * Holds one deferred startNav. A new deferral replaces the old one, and onStop,
     * changeToLightView and updateVehicleMarker drop it.
     */
    public Runnable pendingRunnable;

    /**
     * Created lazily by getNavigationCallback; updateVehicleMarker clears the trip's route state
     * only once this exists.
     */
    public CarpoolNavHelper navHelper;

    public CarpoolTripContract.TripViewApi orderView;

    public CarpoolTripPresenter(BaseOrderContract.OrderView view, String orderId,
                                int source) {
        super(view, orderId, source);
        // The view must implement TripViewApi, or this cast throws ClassCastException.
        orderView = (CarpoolTripContract.TripViewApi) view;
    }


    @Override
    public boolean isRouteRefreshEnabled() {
        // Refresh needs a present, allowing toggle and a started trip. Step 0 reads
        // "carpool_pickup" and any other step reads "carpool_send"; a missing parameter defaults
        // to 0, which means disabled.
        boolean allow = false;
        if (apolloToggle != null && apolloToggle.allow()) {
            if (trip != null) {
                if (trip.getTripStep() == 0) {
                    allow = apolloToggle.getExperiment().getParam("carpool_pickup", 0) != 0;
                } else {
                    allow = apolloToggle.getExperiment().getParam("carpool_send", 0) != 0;
                }
            }
        }
        return allow;
    }

    @Override
    public boolean isMoveBlocked() {
        return true;
    }

    @Override
    public boolean isCarpoolOrder() {
        return true;
    }

    @Override
    public void setTrafficLevel(int level) {
        if (trip != null) {
            trip.setTrafficLevel(level);
        }
    }

    @Override
    public void updateCounters(int navDistanceMeters, int navTimeSeconds) {
        if (trip != null) {
            trip.setCounters(navDistanceMeters, navTimeSeconds);
        }
    }

    @Override
    public void speak(VoiceMessage msg) {
        m8.VoicePlayer.playVoice(msg);
    }

    @Override
    public void setNavMode(boolean isNavStart) {
        if (view == null) {
            return;
        }

        // On nav start the view switches with mode 2, delayed messages pause, and autoZoomPaused
        // is set. A later non-start call therefore skips the view switch, because this class only
        // ever sets that flag to true.
        if (isNavStart) {
            view.switchNavMode(true, 2);
            pauseDelayedMessage();
            autoZoomPaused = true;
        } else if (!isPaused) {
            scheduleRouteTimeout();
            if (!autoZoomPaused) {
                if (autoNavFlag) {
                    view.switchNavMode(false, 2);
                    autoNavFlag = false;
                } else {
                    view.switchNavMode(false, 1);
                }
            }
        }
    }

    @Override
    public List<Marker> getRoutePoints() {
        return null;
    }

    @Override
    public void updateVehicleMarker(boolean isHead, LatLng point) {
        // Closing the vehicle view cancels any deferred start, so the end of order play cannot
        // reopen navigation.
        pendingRunnable = null;
        MapRouterLog.log(TAG11, "closeFullNav set pendingRunnable null");
        // The close-navigation voice prompt is skipped on the backup path and for the head view.
        if (isHitNaviBackupAPlus){
            MapRouterLog.log(TAG11,"not broadcast for isHitNaviBackupAPlus");
        }else if (!isHead) {
            String speekText = context.getResources().getString(R.string.nav_carpool_close_nav_tts);
            speak(new VoiceMessage(speekText));
        }

        // The trip's route state is cleared only after getNavigationCallback has created the
        // helper.
        if (navHelper != null) {
            trip.clearRouteState();
        }
    }

    @Override
    public void onTripStepChanged(int step) {
        super.onTripStepChanged(step);
        autoNavFlag = (step == 1);
        // The step value is used as the zoom mode. Step 1 zooms to the whole route, step 2 zooms
        // back to the first marker, and step 0 leaves the map as it is.
        zoomToBestView(step);
    }

    private void zoomToBestView(int navMode) {
        // Mode 1 passes no markers and index -1. Mode 2 passes the first route marker and the
        // first pass-point index. Any other value does nothing.
        switch (navMode) {
            case 1:
                if (navigationPresenter != null) {
                    navigationPresenter.setZoomMargins(lightZoomLevel, fullZoomLevel, topMargin, bottomMargin);
                    navigationPresenter.zoomToLeftRoute(null, null, -1);
                }
                MapRouterLog.log(TAG11, "zoomToBestView NAV_ZOOM_ALL");
                break;
            case 2:
                if (navigationPresenter != null) {
                    List<Marker> destMarker = new ArrayList<>();
                    if (markerPresenter != null) {
                        Marker firstMarker = markerPresenter.getFirstRouteMarker();
                        destMarker.add(firstMarker);
                    }
                    navigationPresenter.setZoomMargins(lightZoomLevel, fullZoomLevel, topMargin, bottomMargin);
                    navigationPresenter.zoomToLeftRoute(destMarker, null, getFirstPassPointIndex());
                }
                MapRouterLog.log(TAG11, "zoomToBestView NAV_ZOOM_BACK");
                break;
            default:
                break;
        }
    }

    /**
     * Pass point index of the first way point, or -1 if there is none.
     */
    private int getFirstPassPointIndex() {
        // For example, way points [A with passPointIndex 3, B] give 3; an empty list, a null list
        // or a null first element give -1.
        if (wayPoints == null || wayPoints.size() <= 0) {
            return -1;
        }
        NavigationNodeDescriptor mNavigationNodeDescriptor = wayPoints.get(0);
        if (mNavigationNodeDescriptor != null) {
            MapRouterLog.log(TAG11, ",WayPoint index:" + mNavigationNodeDescriptor.passPointIndex);
            return mNavigationNodeDescriptor.passPointIndex;
        }
        return -1;
    }

    @Override
    public void onStart(BaseRouterTrip trip) {
        this.trip = (CarpoolTripInfo) trip;
        // Step 0 is tagged "pickup" in analytics; steps 1 and 2 are both tagged "trip".
        NavAnalytics.setTripStage(orderId, this.trip.getTripStep() == 0 ? "pickup" : "trip");
        List<CarpoolOrder> carpoolOrders = this.trip.getCarpoolOrders();
        if (carpoolOrders != null && carpoolOrders.size() > 0 && carpoolOrders.get(0) != null) {
            // The first carpool order's POI name is shown as the destination; the trip end point
            // is used when there are no orders or the first is null.
            destinationName = carpoolOrders.get(0).getPoiName();
        } else {
            destinationName = this.trip.getEndPoint().poiName;
        }

        //\u62fc\u8f66\u6240\u6709\u8ba2\u5355\u7684\u9875\u9762\u7c7b\u578b
        if (this.trip.getTripStep() == 0) {
            // Step 0 maps to source page 1 and step 2 to page 2; step 1 leaves the page unchanged.
            OmegaExtParams.setSourcePage(1);
        } else if (this.trip.getTripStep() == 2) {
            OmegaExtParams.setSourcePage(2);
        }

        // getRouteParams returns null only when the trip has no carpool orders, so this flag tells
        // the view that route requests will carry no points.
        this.orderView.setRouteParamsEmpty(getRouteParams() == null);

        view.setWaitingText(context.getResources().getString(R.string.nav_wait_carpool_route));

        // The base start runs only after trip, destinationName and the waiting text are set.
        super.onStart(trip);

        apolloToggle = com.didi.nav.sdk.driver.utils.DriverToggleUtils.getCarpoolToggle();
        MapRouterLog.log(TAG11, "onStart(), TripStep: " + this.trip.getTripStep());
    }

    @Override
    public void onStop() {
        // The deferred start is dropped first, so a play-end event after stop cannot start
        // navigation. forcePassNext runs before the base stop, and analytics reset after it.
        pendingRunnable = null;
        MapRouterLog.log(TAG11, "onStop set pendingRunnable null");
        if (navigationPresenter != null) {
            navigationPresenter.forcePassNext();
        }
        super.onStop();
        com.didi.nav.sdk.driver.utils.NavAnalytics.reset();
        MapRouterLog.log(TAG11, "onStop()");
    }

    @Override
    public void onMapEvent(RouteDetails routeDetail) {
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo barInfo) {
    }

    @Override
    public void updateRouteDisplay(LatLng drawRouteOrigin, List<NavigationNodeDescriptor> wayPoints, String path) {
        // Stored even when markerPresenter is null, so zoom can still use the pass-point index.
        this.wayPoints = wayPoints;
        if (markerPresenter == null) {
            return;
        }
        List<LatLng> wayPointList = null;
        int[] wayPointsModes = null;
        // A way-point marker at the same spot as drawRouteOrigin would overlap the origin marker.
        // The first match is removed together with its mode, keeping both arrays aligned; the
        // break stops after one removal. For example, points [P, O, Q] with modes [1, 2, 3] and
        // origin O become [P, Q] and [1, 3].
        if (wayPoints != null && wayPoints.size() > 0) {
            wayPointList = toLatLngs(wayPoints);
            wayPointsModes = getWayPointModes(wayPoints.size());
            MapRouterLog.log(TAG11, "addMarker, wayPointList:" + wayPointList+", wayPointsModes:"+formatModes(wayPointsModes));
            //\u5bf9wayPointList\u53bb\u91cd,\u8282\u70b9\u7c7b\u578b\u7684\u6570\u7ec4\u4e5f\u8981\u540c\u6b65\u4fee\u6539
            for (int i = 0; i < wayPointList.size(); i++) {
                LatLng pointI = wayPointList.get(i);
                if (pointI != null && pointI.equals(drawRouteOrigin)) {
                    wayPointList.remove(i);
                    // Copies every mode except index i into an array one slot shorter.
                    int[] realMode = new int[wayPointsModes.length - 1];
                    int j = 0;
                    for (int m = 0; m < wayPointsModes.length; m++) {
                        if (i != m) {
                            realMode[j] = wayPointsModes[m];
                            j++;
                        }
                    }
                    wayPointsModes = realMode;
                    MapRouterLog.log(TAG11, "addMarker, \u53bb\u91cd\u540e\uff1awayPointList:" + wayPointList+", wayPointsModes:"+formatModes(wayPointsModes));
                    break;
                }
            }
            markerPresenter.showRouteMarkersWithIcons(wayPointList, 99, wayPointsModes);
        }
        // Step 1 puts the end marker at the route origin. Steps 0 and 2 draw a route end marker
        // there and set guide info toward the trip end point with this path. Other steps add no
        // end marker.
        if (trip.getTripStep() == 1) {
            markerPresenter.showEndMarker(drawRouteOrigin, 98);
        } else if(trip.getTripStep() == 0||trip.getTripStep()==2)
        {
            MapRouterLog.log(TAG11, "addMarker, showBindRoadEndMarker:" + drawRouteOrigin + ", EndPoint:" + trip.getEndPoint());
            markerPresenter.showRouteEndMarker(drawRouteOrigin);
            if (trip.getEndPoint() != null) {
                NaviPoi endPoint = toNaviPoi(trip.getEndPoint());
                navigationPresenter.setGuideInfo(endPoint, path);
            }
        }
    }

    /**
     * Joins the modes with a trailing comma, for example [1, 3] gives "1,3,". An empty array gives
     * "" and a null array gives "null"; the result is used only in log lines.
     */
    public final String formatModes(int[] wayPointsModes) {
        String result = "";
        if(wayPointsModes!=null){
            for (int i:wayPointsModes){
                result +=i+",";
            }
        }else{
            result = "null";
        }
        return result;
    }

    /**
     * Collects the target points of the given way points.
     */
    private List<LatLng> toLatLngs(List<NavigationNodeDescriptor> wayPoints) {
        // Null nodes are skipped, so the result can be shorter than the input list.
        List<LatLng> points = new ArrayList<>();
        for (NavigationNodeDescriptor node : wayPoints) {
            if (node != null) {
                points.add(node.targetPoint);
            }
        }
        return points;
    }
    /**
     * 获取扎点图标种类
     *
     * @param size 扎点个数
     */
    private int[] getWayPointModes(int size) {
        // Modes stay all zero unless the trip has exactly size orders; a null order gets -1. For
        // example, size 3 with orders [mode 2, null, mode 1] gives [2, -1, 1], while two orders
        // give [0, 0, 0].
        int[] wayPointModes = new int[size];
        if (trip == null || size <= 0) {
            return wayPointModes;
        }
        List<CarpoolOrder> carpoolOrders = trip.getCarpoolOrders();
        if (carpoolOrders != null && !carpoolOrders.isEmpty() && carpoolOrders.size() == size) {
            for (int i = 0; i < size; i++) {
                CarpoolOrder poolOrder = carpoolOrders.get(i);
                if (poolOrder != null) {
                    wayPointModes[i] = poolOrder.getWayPointMode();
                } else {
                    wayPointModes[i] = -1;
                }
            }
        }
        return wayPointModes;
    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> nodeDescriptors) {
        // These display and config switches are applied on every call, whatever list arrives. Only
        // the first descriptor's pass-point index is forwarded, and an empty, null or null-headed
        // list forwards -1.
        navigationPresenter.setCrossingEnlargeEnabled(true);
        NavConfig.setShowLaneHovGray(true);
        navigationPresenter.setDynamicRouteState(true);
        NavConfig.setGuideLineOpen(false);
        if (nodeDescriptors != null && !nodeDescriptors.isEmpty()) {
            NavigationNodeDescriptor descriptor = nodeDescriptors.get(0);
            if (descriptor != null) {
                navigationPresenter.setFirstPassPointIndex(descriptor.passPointIndex);
            } else {
                navigationPresenter.setFirstPassPointIndex(-1);
            }
        } else {
            navigationPresenter.setFirstPassPointIndex(-1);
        }
    }

    @Override
    public void refreshRoute() {
        // Carpool and pass-point modes, with their parameters, are set before the callback is
        // registered and the default markers are drawn. buildCarpoolRouteParams can pass null
        // here.
        NavConfig.setDynamicRouteOpen(false);
        navigationPresenter.setCarpoolMode(true);
        navigationPresenter.setPassPointNavMode(1);
        navigationPresenter.setPassPointParams(buildCarpoolRouteParams());
        navigationPresenter.setPassPointEnabled(true);
        navigationPresenter.setNavigationCallback(new DiDiNavigationContract.NavPresenter.NavigationCallback() {
            @Override
            public void onPassPoint(VoiceMessage message) {
                // Swaps the pass-point wording for the destination wording in the prompt. The
                // prompt always plays in full navigation, and elsewhere only when its priority is
                // 1.
                String sourceText = context.getResources().getString(R.string.map_router_carpool_passpoint);
                String replaceText = context.getResources().getString(R.string.map_router_carpool_dest);
                String oldText = message.getText();
                message.setText(oldText.replace(sourceText, replaceText));
                if (navigationPresenter.isFullNavMode()) {
                    m8.VoicePlayer.playVoice(message);
                } else if (message.getPriority() == 1) {
                    m8.VoicePlayer.playVoice(message);
                }
            }

            @Override
            public void onNavEvent(String event) {
            }

            @Override
            public void onPassCrossing() {
                MapRouterLog.log(TAG11, "onPassCrossing");
                // Passing a crossing cuts off any voice prompt still playing.
                m8.VoicePlayer.stopVoice();
            }
        });
        // Draws markers only at step 0; see updateDefaultMarkers.
        updateDefaultMarkers();
    }

    // Route parameters carrying order id, point and types of every carpool order
    private List<DriverRouteParamReq.RouteParamItem> buildCarpoolRouteParams() {
        // Orders that are null or have no order info are skipped. The result is null when no item
        // remains, so the caller gets either a non-empty list or null. Unlike getRouteParams, each
        // item also carries order id, order type and point type.
        List<CarpoolOrder> carpoolOrders = trip.getCarpoolOrders();
        List<DriverRouteParamReq.RouteParamItem> paramItemList;
        if (carpoolOrders != null && carpoolOrders.size() > 0) {
            paramItemList = new ArrayList<>();
            for (CarpoolOrder carpoolOrder : carpoolOrders) {
                DriverRouteParamReq.RouteParamItem param = new DriverRouteParamReq.RouteParamItem();
                if (carpoolOrder != null && carpoolOrder.getOrderInfo() != null) {
                    param.orderId = carpoolOrder.getOrderInfo().orderId;
                    param.point = toMapLatLng(carpoolOrder.getLatLng());
                    param.orderType = carpoolOrder.getOrderInfo().orderType;
                    param.pointType = carpoolOrder.getOrderInfo().pointType;
                    paramItemList.add(param);
                }
            }
        } else {
            paramItemList = null;
        }
        if (paramItemList != null && paramItemList.size() > 0) {
            return paramItemList;
        }
        return null;
    }

    /**
     * Gathers up to three kinds of points: getDestination (the device's current location) if it is
     * valid, every stored carpool point, and getCurrentLocation (the trip end point) if it is not
     * null.
     */
    public final void zoomToBestViewWithNoRoute(int zoomMinLevel, int maxLevel, int topMargin, int bottomMargin) {
        MapRouterLog.log(TAG11, "zoomToBestViewWithNoRoute");

        List<LatLng> points = new ArrayList<>();
        LatLng destination = getDestination();
        if (LocationUtils.isNonNullValidLatLng(destination)) {
            points.add(destination);
        }

        if (carpoolLatLngs != null && carpoolLatLngs.size() > 0) {
            points.addAll(carpoolLatLngs);
        }

        LatLng currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            points.add(currentLocation);
        }

        // The list can be empty when none of the sources gives a point.
        zoomToBounds(points, zoomMinLevel, maxLevel, topMargin, bottomMargin);
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public LatLng getCurrentLocation() {
        // Returns the trip end point converted to a LatLng; trip must be set.
        return toLatLng(trip.getEndPoint());
    }

    @Override
    public void startNavigation(boolean avoidJams) {
        startNav(avoidJams, true);
    }

    @Override
    public NaviPoi getNaviPoi() {
        return toNaviPoi(trip.getEndPoint());
    }

    @Override
    public int getDefaultBottomMargin() {
        // Step 0 uses bottom margin 1; every other step uses 3.
        return trip.getTripStep() == 0 ? 1 : 3;
    }

    @Override
    public PoiInfo getEndPoiModel() {
        return toPoiInfo(trip.getEndPoint());
    }

    @Override
    public int getRouteState() {
        return NavSource.CAR_POOL_NAV.getValue();
    }

    @Override
    public boolean stopNavigation() {
        // Hands the trip end position and name to the backup navigation handler and returns its
        // result.
        return OuterNavUtils.handleByBackupNav(context,
                trip.getEndPoint().position, trip.getEndPoint().poiName, true);
    }

    @Override
    public BaseOrderContract.NavHelper getNavigationCallback() {
        // Built from the navigation presenter's nav view on the first call, then reused.
        if (navHelper == null) {
            navHelper = new CarpoolNavHelper(navigationPresenter.getNavView());
        }
        return navHelper;
    }

    @Override
    public void changeToFullNav(boolean start) {
        if (trip == null) {
            return;
        }
        // External navigation gets the first chance. The backup path is tried only when
        // isHitNaviBackupAPlus is set, and either one that handles the request ends this method
        // before the in-app full navigation starts.
        if (OuterNavUtils.handleByOuterNav(context,
                trip.getEndPoint().position, trip.getEndPoint().poiName, true)) {
            return;
        }
        if (isHitNaviBackupAPlus
                && OuterNavUtils.handleByBackupNav(context,
                trip.getEndPoint().position, trip.getEndPoint().poiName, true)) {
            return;
        }
        if (preOrder) {
            NavAnalytics.trackNavStart(context,orderId, "2");
        }
        // The trip is marked started only after the base switch to full navigation.
        super.changeToFullNav(start);
        trip.markNavStarted();

        // Region carpool trips get no start prompt. Other trips get a prompt whose text depends on
        // whether outer navigation is enabled.
        if (!trip.isRegionCarpool()) {
            String speekText;
            if (com.didi.nav.sdk.driver.utils.DriverToggleUtils.isUseOuterNav()) {
                speekText = context.getResources().getString(R.string.map_router_car_pool_start_nav_out_tts);
            }else{
                speekText = context.getResources().getString(R.string.map_router_car_pool_start_nav_tts);
            }
            speak(new VoiceMessage(speekText));
        }
    }

    @Override
    public void changeToLightView() {
        super.changeToLightView();
        pendingRunnable = null;
        MapRouterLog.log(TAG11, "changeToLightView set pendingRunnable null");
    }

    /**
     * moveMarker true lets the call defer during order play. The deferred rerun passes false, so
     * it cannot defer again.
     */
    public final void startNav(final boolean avoidJams, boolean moveMarker) {
        // While an order is being played, postpone the navigation until the play ends
        if (view != null && view.getMainView() != null && moveMarker && view.getMainView().getPlayOrderMode()) {
            MapRouterLog.log(TAG11, "startNav in playOrderMode isAuto=" + avoidJams + "checkPlayOrderMode=" + moveMarker);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    startNav(avoidJams, false);
                }
            };
            return;
        }
        // For a pre-order trip, a call with avoidJams true returns without starting navigation.
        if (trip.isPreOrder() && avoidJams) {
            MapRouterLog.log(TAG11, "startNav: isPreOrder");
            return;
        }
        // Navigation goes on for non-region trips, for calls with avoidJams false, or when the
        // auto-nav manager allows it. For example, a region carpool with avoidJams true and a
        // refusing manager starts nothing and only logs.
        boolean gotoFinalNavi = !trip.isRegionCarpool()
                || !avoidJams
                || x9.AutoNavManager
                .getInstance().canAutoNav(context);
        if (gotoFinalNavi) {
            // When the navigation source resolves and outer navigation is enabled, the outer app
            // is launched instead of the in-app full navigation.
            if (resolveNavigationSource()
                    && com.didi.nav.sdk.driver.utils.DriverToggleUtils.isUseOuterNav()) {
                DriverSettingFunctions.startOuterNav(context, orderId, true, true);
            } else {
                changeToFullNav(avoidJams);
            }
        }
        MapRouterLog.log(TAG11, "startNav:isAuto(" + avoidJams + "),isRegionCarpool"
                + "(" + trip.isRegionCarpool() + "),gotoFinalNavi:" + gotoFinalNavi);
    }

    @Override
    public void clearRoute() {
        // Only re-frames the map. With no current route it zooms to the collected points; with a
        // route it zooms the remaining route. Play-order mode swaps in the play-order margins in
        // both cases.
        boolean isPlayOrderMode = false;
        int playOrderBottomMargin = 0;
        if (orderView != null && orderView.getMainView() != null) {
            isPlayOrderMode = orderView.getMainView().getPlayOrderMode();
            playOrderBottomMargin = orderView.getMainView().getPlayOrderBottomMargin();
        }
        MapRouterLog.log(TAG11, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin+" currentRoute="+currentRoute);
        if (currentRoute == null) {
            if (isPlayOrderMode) {
                zoomToBestViewWithNoRoute(lightZoomLevel, fullZoomLevel, playOrderTopMargin, playOrderBottomMargin);
            } else {
                zoomToBestViewWithNoRoute(lightZoomLevel, fullZoomLevel, topMargin, bottomMargin);
            }
        } else {
            if (isPlayOrderMode) {
                if (navigationPresenter != null) {
                    navigationPresenter.setZoomMargins(lightZoomLevel, fullZoomLevel, playOrderTopMargin, playOrderBottomMargin);
                    navigationPresenter.zoomToLeftRoute(null, null, -1);
                }
            } else {
                zoomToBestView(2);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        if (event != null && event.getPoi() != null) {
            // 乘客端变更终点，需要重新算路
            if(trip != null && ev.ListUtils.isNotEmpty(trip.getCarpoolOrders())) {
                modifiedByPassenger = true;
                PoiInfo endPoi = event.getPoi();
                if (endPoi != null && endPoi.getPosition() != null) {
                    navigationPresenter.resetRoute();
                    NavAnalytics.setTripStage(orderId,this.trip.getTripStep() == 0 ? "pickup" : "trip");
                    destinationName = endPoi.getAddress();
                    // 更新终点文案
                    this.view.setDestinationText(destinationName);
                    view.setWaitingText(context.getResources().getString(R.string.nav_wait_normal_route));
                    navigationPresenter.requestRoute(getStartPoi(),
                            poiToNaviPoi(endPoi),
                            getRouteParams(), event.getDestinationIndex(), routeCallback);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        if(view == null) {
            return;
        }
        // A null event or one that is not shown hides the message view.
        if (msgViewEvent != null && msgViewEvent.isShow()) {
            view.showMsgView();
        } else {
            view.hideMsgView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent openNavEvent) {
        if (context != null && openNavEvent != null) {
            // startNavigation passes moveMarker true, so this start can be deferred while an order
            // is playing.
            startNavigation(openNavEvent.isAuto());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderEvent(PlayOrderEvent playOrderEvent) {
        MapRouterLog.log(TAG11, "onPlayOrderEvent playOrderEvent=" + playOrderEvent);
        // Only the end of order play matters. The map is re-framed first, then any deferred start
        // runs and is cleared, and the non-deferring rerun cannot set it again.
        if (playOrderEvent != null && !playOrderEvent.isStart()) {
            clearRoute();
            if (pendingRunnable != null) {
                pendingRunnable.run();
                MapRouterLog.log(TAG11, "receive end playorder event and run pendingRunnable");
                pendingRunnable = null;
            }
        }
    }

    @Override
    public String getOrderId() {
        // Returns a stage label rather than an id: "unknown" before onStart, "wait_service" at
        // step 1 and "in_service" at any other step.
        String result = "unknown";
        if (trip != null) {
            if (trip.getTripStep() == 1) {
                result = "wait_service";
            } else {
                result = "in_service";
            }
        }
        return result;
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        // Each non-null order gives an item carrying only its point. All-null orders give an empty
        // list, and no orders give null.
        List<CarpoolOrder> carpoolOrderList = trip.getCarpoolOrders();
        if (carpoolOrderList != null && carpoolOrderList.size() > 0) {
            List<DriverRouteParamReq.RouteParamItem> paramItemList = new ArrayList<>();
            for (int index = 0; index < carpoolOrderList.size(); index++) {
                if (carpoolOrderList.get(index) == null) {
                    continue;
                }
                DriverRouteParamReq.RouteParamItem param = new DriverRouteParamReq.RouteParamItem();
                param.point = toMapLatLng(carpoolOrderList.get(index).getLatLng());
                paramItemList.add(param);
            }
            return paramItemList;
        }
        return null;
    }

    @Override
    public LatLng getDestination() {
        // Returns the device's current location, which getStartPoi and the no-route zoom use.
        return LocationUtils.getCurrentLatLng(context);
    }

    public final void updateDefaultMarkers() {
        // Runs only at step 0 with a marker presenter and a trip.
        if (markerPresenter == null || trip == null || trip.getTripStep() != 0) {
            return;
        }
        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (lastLocation != null && navigationPresenter!=null) {
            MapRouterLog.log(TAG11, "addMarkerBeforRequest updateDefaultPosition location=" + lastLocation);
            navigationPresenter.updateDefaultPosition(lastLocation);
        }
        if (trip.getCarpoolOrders() != null && trip.getCarpoolOrders().size() > 0) {
            List<CarpoolOrder> carpoolOrderList = trip.getCarpoolOrders();
            carpoolLatLngs = new ArrayList<>();
            int[] allModes = getWayPointModes(carpoolOrderList.size());
            // keptModes grows only with kept points, so marker icons stay aligned after skipping.
            // Orders that are null or have a zero latitude or longitude are dropped. For example,
            // [a mode 2, b with latitude 0, c mode 1] gives points [a, c] and modes [2, 1].
            int[] keptModes = new int[carpoolOrderList.size()];
            int kept = 0;
            for (int i = 0; i < carpoolOrderList.size(); i++) {
                CarpoolOrder carpoolOrder = carpoolOrderList.get(i);
                if (carpoolOrder == null
                        || carpoolOrder.getLatLng() == null
                        || carpoolOrder.getLatLng().longitude == 0
                        || carpoolOrder.getLatLng().latitude == 0) {
                    continue;
                }
                LatLng point = new LatLng(carpoolOrder.getLatLng().latitude, carpoolOrder.getLatLng().longitude);
                carpoolLatLngs.add(point);
                keptModes[kept++] = allModes[i];
            }
            MapRouterLog.log(TAG11, "addMarkerBeforRequest add carpool markers latLngs=" + carpoolLatLngs);
            markerPresenter.showRouteMarkersWithIcons(carpoolLatLngs, 99, Arrays.copyOf(keptModes, kept));
        }
        if (trip.getEndPoint() != null) {
            // Guide info points at the trip end with no path, because no route exists yet.
            navigationPresenter.setGuideInfo(toNaviPoi(trip.getEndPoint()), null);
        }
    }

    @Override
    public NaviPoi getStartPoi() {
        // The start point is the device's current location from getDestination.
        NaviPoi naviPoi = new NaviPoi();
        naviPoi.point = getDestination();
        return naviPoi;
    }

    @Override
    public TripTypeEnum getTripType() {
        // Step 0 is pickup; steps 1 and 2 both count as send-off.
        return trip.getTripStep() == 0 ? TripTypeEnum.PICKUP : TripTypeEnum.SENDOFF;
    }
}
