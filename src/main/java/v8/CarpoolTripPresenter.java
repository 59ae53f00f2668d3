/*
 * Shows a carpool order's route on the map and runs navigation for it. onStart casts the incoming
 * RouteParam into the shared route field and picks the destination name. For type 0 routes it also
 * creates a passenger-location manager, whose listener redraws passengers and re-aims the camera
 * as positions arrive. Markers, pass-point voice, route params and zoom are all derived from route
 * and its orders, and most methods read route without a null check, so they depend on onStart
 * having run. Event-bus handlers on the main thread react to passenger destination changes,
 * message-view state and open-navigation requests, and onStop tears passenger tracking down.
 */
package v8;

import ca.NavConfig;
import ca.RouteDetails;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.DestinationNavChecker;
import com.didi.nav.sdk.driver.utils.TripUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq.RouteParamItem;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;

import route.PoiInfo;
import d8.VoiceMessage;

import ad0.CollectionUtils;

import h9.PassengerLocManager;
import h9.PassengerPoller;

import java.util.ArrayList;
import java.util.List;

import m8.VoicePlayer;

import n8.MapRouterLog;
import n8.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import y8.ModifyDestinationEvent;
import y8.MsgViewEvent;
import y8.OpenNavEvent;

/**
 * The view given to the constructor must be a TripMapView. For type 0 routes it must also be a
 * PassengerPoller.PassengerInfoProvider, since both casts are unchecked.
 */
public class CarpoolTripPresenter extends BaseOrderBusinessPresenter implements TripApi.PresenterCallback {

    public static final String TAG = "CarpoolTripBusinessPresenter";

    /**
     * Set only in onStart. Its getType() value 0, 1 or 2 selects passenger tracking, marker style,
     * source page, bottom margin and trip type throughout.
     */
    public CarpoolRoute route;

    /**
     * Created lazily by getOrderPresenter. Once it exists, updateVehicleMarker also stops the
     * route's recording.
     */
    public TripOrderDelegate carpoolDelegate;

    public TripMapView carpoolView;

    public PassengerLocManager passengerHelper;

    /**
     * Set when the zoom mode becomes 1. The next stop of nav mode then shows panel style 2 instead
     * of 1 and clears this flag.
     */
    public boolean modeSwitched = false;

    /**
     * True after zoomToBestView(1) frames the whole remaining route. While set, passenger updates
     * do not pull the camera back toward the first pass point.
     */
    public boolean zoomAllActive = false;

    /**
     * Last list given to updateRouteDisplay. getFirstPassPointIndex reads its first entry to aim
     * the mode 2 zoom.
     */
    public List<NavigationNodeDescriptor> wayPoints;

    /** The trip's destination name: the first order's, or the route end's. */
    public String destinationName;
    /** A passenger changed the destination. */
    public boolean destinationModified = false;
    /** Whether entering full navigation is tracked. */
    public boolean analyticsEnabled = true;
    /** The camera's zoom level in the full view the best view keeps. */
    public int zoomLevel = 100;

    /**
     * onStop nulls both this listener and passengerHelper, and every startGetPassenger call is
     * guarded by the helper check.
     */
    public PassengerPoller.PassengerInfoCallback passengerLocationListener = new PassengerPoller.PassengerInfoCallback() {
        @Override
        public void onPassengerInfo(List<PassengerInfo> parsedPassengerList) {
            // Updates are dropped while isMoveActive reports true.
            if (isMoveActive()) {
                MapRouterLog.logInfo(TAG, "onPassengerLocationChange, but is isStopNav, return");
                return;
            }

            if (parsedPassengerList != null && parsedPassengerList.size() > 0 && passengerHelper != null
                    && navigationPresenter != null) {
                // Hands the passengers, the first pickup order's point, the current full-nav and
                // trip modes and the order id to the helper for drawing.
                passengerHelper.getPassengerPoints(parsedPassengerList, findPickupLatLng(),
                        navigationPresenter.isFullNavMode(), navigationPresenter.isTripMode(), orderId);

                // Outside trip mode, re-aims the camera at the first pass point, unless auto zoom
                // was paused by entering nav mode or the whole-route view is showing.
                if (!isTripMode() && !autoZoomPaused && !zoomAllActive) {
                    clearRoute();
                }
            }
        }
    };

    public CarpoolTripPresenter(BaseOrderContract.OrderView view, String orderId, int type) {
        super(view, orderId, type);
        this.carpoolView = (TripMapView) view;
    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> descriptorList) {
        // Dynamic routing and HOV lane graying are switched on and the guide line hidden before
        // the next pass point is chosen.
        navigationPresenter.setDynamicRoute(true);
        NavConfig.setShowLaneHovGray(true);
        navigationPresenter.setDynamicRouteState(true);
        NavConfig.setGuideLineOpen(false);
        if (descriptorList != null && !descriptorList.isEmpty()) {
            // Only the first descriptor drives the next pass point; a null or empty list or a
            // null first entry falls back to -1.
            NavigationNodeDescriptor wayPoint = descriptorList.get(0);
            if (wayPoint != null) {
                navigationPresenter.setNextPassPoint(wayPoint.passPointIndex);
            } else {
                navigationPresenter.setNextPassPoint(-1);
            }
        } else {
            navigationPresenter.setNextPassPoint(-1);
        }
    }

    /**
     * Fixed answers: the route is always ready, moves are always blocked, and the presenter never
     * reports itself as navigating.
     */
    @Override
    public boolean isRouteReady() {
        return true;
    }

    @Override
    public boolean isMoveBlocked() {
        return true;
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public void setTrafficLevel(int trafficLevel) {
        // The level is dropped before onStart sets route.
        if (route != null) {
            route.setTrafficLevel(trafficLevel);
        }

        // Each traffic level that arrives also restarts passenger polling under the onLeftDis tag.
        if (passengerHelper != null) {
            passengerHelper.startGetPassenger("CarpoolTripBusinessPresenter-onLeftDis", passengerLocationListener);
        }
    }

    @Override
    public void onStart(RouteParam route) {
        this.route = (CarpoolRoute) route;

        // Type 0 is tagged as pickup; every other type as trip.
        NavAnalytics.setTripType(orderId, this.route.getType() == 0 ? "pickup" : "trip");

        if (this.route.getType() == 0) {
            // Only type 0 routes track passengers. orderView is cast to PassengerInfoProvider here
            // without a check.
            this.passengerHelper = new PassengerLocManager(context, 4, TripUtils.getPassengerIcon(this.route),
                    TripUtils.getPassengerIconSize(this.route), (PassengerPoller.PassengerInfoProvider) orderView, orderId);
        }

        // The first order's POI name wins as the destination name; the route end point's name is
        // used when there are no orders or the first is null.
        List<CarpoolOrder> orders = this.route.getOrders();
        if (orders != null && orders.size() > 0 && orders.get(0) != null) {
            destinationName = orders.get(0).getPoiName();
        } else {
            // With no usable first order, the route must have a non-null end point.
            destinationName = this.route.getEndPoint().poiName;
        }
        // Source page 1 for type 0 and 2 for type 2; type 1 leaves it unchanged.
        if (this.route.getType() == 0) {
            OmegaExtParams.setSourcePage(1);
        } else if (this.route.getType() == 2) {
            OmegaExtParams.setSourcePage(2);
        }
        // The view is marked empty when getRouteParams returns null, which happens when the route
        // has no orders.
        carpoolView.setRouteEmpty(getRouteParams() == null);
        carpoolView.setTitle(context.getResources().getString(R.string.nav_wait_carpool_route));
        // The base start runs after the fields above are set, and passenger polling starts only
        // after it returns.
        super.onStart(route);

        if (passengerHelper != null) {
            passengerHelper.startGetPassenger("CarpoolTripBusinessPresenter-onStart", passengerLocationListener);
        }

        MapRouterLog.logInfo(TAG, "onStart()");
    }

    @Override
    public void onRouteDetails(RouteDetails routeDetails) {

    }

    @Override
    public void updateCounters(int leftTime, int leftDistance) {
        if (route != null) {
            route.updateCounters(leftTime, leftDistance);
        }
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo speedInfo) {

    }

    @Override
    public void updateRouteDisplay(LatLng nextPoint, List<NavigationNodeDescriptor> wayPointList, String nextRoad) {
        // Stored before the marker check, so getFirstPassPointIndex sees it even when no marker
        // presenter exists.
        wayPoints = wayPointList;
        if (markerPresenter == null) {
            return;
        }

        if (wayPointList != null && wayPointList.size() > 0) {
            List<LatLng> wayPointLatLngList = getWayPointLatLngs(wayPointList);
            // Modes are taken from the orders by position: marker i gets order i's type, or -1 for
            // a null order.
            int[] wayPointModes = getWayPointModes(wayPointList.size());

            MapRouterLog.logInfo(TAG, "addMarker, wayPointList:" + wayPointLatLngList + ", wayPointsModes:"
                    + wayPointModes);

            markerPresenter.showRouteMarkersWithIcons(wayPointLatLngList, 99, wayPointModes);
        }

        // Type 1 draws a plain end marker at nextPoint. Types 0 and 2 draw a route-end marker and
        // pass the end POI and next road name to the navigator as guide info.
        if (route.getType() == 1) {
            markerPresenter.showEndMarker(nextPoint, 98);
        } else if (route.getType() == 0 || route.getType() == 2) {
            MapRouterLog.logInfo(TAG, "addMarker, showBindRoadEndMarker:" + nextPoint + ", EndPoint:" + route.getEndPoint());
            markerPresenter.showRouteEndMarker(nextPoint);
            if (route.getEndPoint() != null) {
                NaviPoi viaPoi = toNaviPoi(route.getEndPoint());
                navigationPresenter.setGuideInfo(viaPoi, nextRoad);
            }
        }
        // Nav state is forwarded to the passenger helper only when a pickup order exists.
        LatLng pickupPoint = findPickupLatLng();
        if (passengerHelper != null && pickupPoint != null) {
            passengerHelper.onNavStateChanged(route, true, pickupPoint);
        }
    }

    /**
     * Scans the orders in list order and returns the point of the first non-null order whose type
     * is 0, or null if there is none. For example, order types [1, 0, 0] give the second order's
     * point.
     */
    public final LatLng findPickupLatLng() {
        List<CarpoolOrder> orders = route.getOrders();
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i) != null && orders.get(i).getType() == 0) {
                    return toMapLatLng(orders.get(i).getLatLng());
                }
            }
        }
        return null;
    }

    @Override
    public void speak(VoiceMessage message) {
        VoicePlayer.play(message);
    }

    @Override
    public void setNavMode(boolean startedOrStopped) {
        if (orderView == null) {
            return;
        }

        // Entering nav mode shows panel style 2, pauses delayed messages and pauses auto zoom.
        // Leaving it while not paused reschedules the route timeout and, unless auto zoom is
        // paused, shows style 2 once after a zoom switch to mode 1, otherwise style 1.
        if (startedOrStopped) {
            orderView.showPanel(true, 2);
            pauseDelayedMessage();
            autoZoomPaused = true;
        } else if (!isPaused) {
            scheduleRouteTimeout();
            if (!autoZoomPaused) {
                if (modeSwitched) {
                    orderView.showPanel(false, 2);
                    modeSwitched = false;
                } else {
                    orderView.showPanel(false, 1);
                }
            }
        }
    }

    @Override
    public void changeToFullNav(boolean isAuto) {
        if (route == null) {
            return;
        }

        // Full navigation is skipped when the end point is already reached, or, with
        // isHitNaviBackupAPlus set, when the driver is merely near it.
        if (DestinationNavChecker.isArrived(context, route.getEndPoint().position, route.getEndPoint().poiName, true)) {
            return;
        }

        if (isHitNaviBackupAPlus && DestinationNavChecker.isNearDestination(context,
                route.getEndPoint().position, route.getEndPoint().poiName, true)) {
            return;
        }

        // The tracked event is sent before the switch, so it is recorded even if the base switch
        // does nothing.
        if (analyticsEnabled) {
            NavAnalytics.trackNavEvent(context, orderId, "2");
        }

        // After the base switch, the route is marked navigating. Non-regional carpools also speak
        // a start prompt in its out-of-town or local form.
        super.changeToFullNav(isAuto);
        route.markNavigating();
        if (!route.isRegionCarpool()) {
            String voiceText = TripUtils.isOutOfTown()
                    ? context.getResources().getString(R.string.map_router_car_pool_start_nav_out_tts)
                    : context.getResources().getString(R.string.map_router_car_pool_start_nav_tts);
            speak(new VoiceMessage(voiceText));
        }
    }

    @Override
    public void updateVehicleMarker(boolean isVisible, LatLng latLng) {
        // Voice is suppressed under isHitNaviBackupAPlus. Otherwise, hiding the vehicle marker
        // speaks the close-navigation prompt.
        if (isHitNaviBackupAPlus) {
            MapRouterLog.logInfo(TAG, "not broadcast for isHitNaviBackupAPlus");
        } else {
            if (!isVisible) {
                speak(new VoiceMessage(context.getResources().getString(R.string.nav_carpool_close_nav_tts)));
            }
        }

        if (carpoolDelegate != null) {
            route.stopRecording();
        }
    }

    @Override
    public void onZoomModeChange(int mode) {
        super.onZoomModeChange(mode);
        // Mode 1 is remembered for setNavMode's panel choice, then the camera follows the same
        // mode.
        modeSwitched = (mode == 1);
        zoomToBestView(mode);
    }

    @Override
    public void onStop() {
        // Passenger tracking is torn down before the base stop. Nulling the helper makes
        // setTrafficLevel and refreshRoute skip it afterwards.
        if (passengerHelper != null) {
            passengerHelper.destroyPassenger();
            passengerHelper = null;
        }
        passengerLocationListener = null;
        if (navigationPresenter != null) {
            navigationPresenter.forcePassNext();
        }
        super.onStop();
        NavAnalytics.reset();
        MapRouterLog.logInfo(TAG, "onStop()");
    }

    @Override
    public LatLng getCurrentLocation() {
        // Reports the route's end point, not the device position, as the current location.
        return toLatLng(route.getEndPoint());
    }

    @Override
    public void startNavigation(boolean isAuto) {
        // An automatic start is ignored for pre-orders; a manual start goes ahead.
        if (route.isPreOrder() && isAuto) {
            MapRouterLog.logInfo(TAG, "startNav: isPreOrder");
            return;
        }
        boolean gotoFinalNavi = true;
        // For regional carpools, an automatic start stays in the current view when the map setting
        // is disabled. Manual starts always proceed.
        if (route.isRegionCarpool() && isAuto && !MapSettingManager.getInstance(context).isEnabled()) {
            gotoFinalNavi = false;
        }
        if (gotoFinalNavi) {
            // Online and out of town, order navigation is opened through driver settings instead
            // of switching to full navigation here.
            if (isOnlineEnvironment() && TripUtils.isOutOfTown()) {
                DriverSettingFunctions.openOrderNav(context, orderId, true, true);
            } else {
                changeToFullNav(isAuto);
            }
        }
        MapRouterLog.logInfo(TAG, "startNav:isAuto(" + isAuto + ")," +
                "isRegionCarpool(" + route.isRegionCarpool() + ")," +
                "gotoFinalNavi:" + gotoFinalNavi);
    }

    @Override
    public NaviPoi getNaviPoi() {
        return toNaviPoi(route.getEndPoint());
    }

    @Override
    public PoiInfo getDestinationPoi() {
        return toPoiInfo(route.getEndPoint());
    }

    @Override
    public int getRouteState() {
        return NavSource.CAR_POOL_NAV.getCode();
    }

    @Override
    public int getDefaultBottomMargin() {
        // Bottom margin selector: 1 for pickup routes, 3 for all other types.
        return route.getType() == 0 ? 1 : 3;
    }

    @Override
    public boolean stopNavigation() {
        return DestinationNavChecker.isNearDestination(context, route.getEndPoint().position, route.getEndPoint().poiName, true);
    }

    @Override
    public BaseOrderContract.OrderPresenter getOrderPresenter() {
        // Built once, on the first request, from the navigator's guide and then reused.
        // navigationPresenter must be set by that time.
        if (carpoolDelegate == null) {
            carpoolDelegate = new TripOrderDelegate(navigationPresenter.getGuide());
        }
        return carpoolDelegate;
    }

    @Override
    public void clearRoute() {
        // Leaves the whole-route view by zooming with mode 2 toward the first route marker and
        // first pass point, logging the margins it will use.
        zoomAllActive = false;
        MapRouterLog.logInfo(TAG, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        zoomToBestView(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        if (event == null || event.getPoi() == null) {
            return;
        }

        // Acts only on a started route whose orders CollectionUtils reports as empty. Routes that
        // have orders ignore passenger destination changes.
        if (route == null || !CollectionUtils.isEmpty(route.getOrders())) {
            return;
        }

        // The flag is set before the position check, so a POI without a position still marks the
        // destination modified but triggers no reroute.
        destinationModified = true;
        PoiInfo poi = event.getPoi();
        if (poi == null || poi.getPosition() == null) {
            return;
        }
        // The current route is reset first. The new route is then requested from the host location
        // to the new POI, with the same order-derived params and the event's scene.
        navigationPresenter.resetRoute();

        NavAnalytics.setTripType(orderId, route.getType() == 0 ? "pickup" : "trip");

        destinationName = poi.getName();
        orderView.setSubtitle(destinationName);
        orderView.setTitle(context.getResources().getString(R.string.nav_wait_normal_route));

        navigationPresenter.changePassengerDestination(getStartPoi(), toNaviPoi(poi),
                getRouteParams(), event.getScene(), routeCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (orderView == null) {
            return;
        }

        // A null or hidden message view shows the loading indicator; a shown one hides it.
        if (event == null || !event.isShow()) {
            orderView.showLoading();
        } else {
            orderView.hideLoading();
        }
    }

    @Override
    public String getOrderId() {
        // Returns a service-state label rather than an id: type 1 gives wait_service, other types
        // give in_service, and before onStart it gives unknown.
        return route != null ? (route.getType() == 1 ? "wait_service" : "in_service")
                : "unknown";
    }

    @Override
    public List<RouteParamItem> getRouteParams() {
        // Builds one item per non-null order, carrying only its point. Returns null when there are
        // no orders, but an empty list when every order is null. For example, orders [a, null, b]
        // give two items.
        List<RouteParamItem> result = null;
        List<CarpoolOrder> orders = route.getOrders();
        if (orders != null && orders.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i) == null) {
                    continue;
                }
                RouteParamItem item = new RouteParamItem();
                item.point = toMapLatLng(orders.get(i).getLatLng());
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public com.didi.map.outer.model.LatLng getDestination() {
        // The host device location, which getStartPoi uses as the start of a passenger-changed
        // route.
        return MapUtils.getHostLocation(context);
    }

    @Override
    public NaviPoi getStartPoi() {
        NaviPoi poi = new NaviPoi();
        poi.point = getDestination();
        return poi;
    }

    @Override
    public List<MapMarker> getRoutePoints() {
        return null;
    }

    @Override
    public TripTypeEnum getTripType() {
        // Type 0 is pickup; every other type counts as send-off.
        return route.getType() == 0 ? TripTypeEnum.PICKUP : TripTypeEnum.SENDOFF;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // Ignored without a context or an event. Otherwise, the event's auto flag goes to
        // startNavigation with all its pre-order and regional checks.
        if (context == null || event == null) {
            return;
        }

        boolean isAuto = event.isAuto();
        startNavigation(isAuto);
    }

    @Override
    public void refreshRoute() {
        // Passenger markers are bound to the current map with the route's marker icon before the
        // navigator is configured.
        if (passengerHelper != null) {
            passengerHelper.initPsgMarkerDrawer(didiMap, TripUtils.getMarkerIcon(route));
        }

        // Dynamic routing is turned off, pass points are shown in mode 1, and the navigator gets
        // the order-derived params with auto routing on.
        NavConfig.setDynamicRouteOpen(false);
        navigationPresenter.setPassPointVisible(true);
        navigationPresenter.setPassPointNavMode(1);
        navigationPresenter.setRouteParams(buildRouteParams());
        navigationPresenter.setAutoRoute(true);

        navigationPresenter.setNavigationCallback(new DiDiNavigationContract.NavigationPresenter.NavigationCallback() {
            @Override
            public void onVoiceText(String s) {

            }

            @Override
            public void onPassInfo(VoiceMessage voiceMessage) {
                // Pass points are announced as destinations in carpool trips
                String passpoint = context.getResources().getString(R.string.map_router_carpool_passpoint);
                String dest = context.getResources().getString(R.string.map_router_carpool_dest);
                // Every occurrence of the pass-point word in the text is replaced with the
                // destination word.
                voiceMessage.setText(voiceMessage.getText().replace(passpoint, dest));
                // In trip mode every pass message plays; otherwise only those with priority 1
                // play.
                if (navigationPresenter.isTripMode()) {
                    VoicePlayer.play(voiceMessage);
                } else if (voiceMessage.getPriority() == 1) {
                    VoicePlayer.play(voiceMessage);
                }
            }

            @Override
            public void onPassCrossing() {
                MapRouterLog.logInfo(TAG, "onPassCrossing");
                // Crossing a point cuts off any voice still playing.
                VoicePlayer.stopVoice();
            }
        });
        navigationPresenter.setStateListener(new DiDiNavigationContract.NavigationPresenter.NavigationStateListener() {
            @Override
            public void onStateChanged(boolean isOverview) {
                // Passenger markers are visible only in overview state.
                if (passengerHelper != null) {
                    passengerHelper.setVisible(isOverview);
                }
            }
        });
    }

    /**
     * Collects the target points of non-null nodes in order, so the result can be shorter than the
     * input.
     */
    public final List<LatLng> getWayPointLatLngs(List<NavigationNodeDescriptor> wayPoints) {
        List<LatLng> wayPointList = new ArrayList<>();
        for (NavigationNodeDescriptor node : wayPoints) {
            if (node != null) {
                wayPointList.add(node.targetPoint);
            }
        }

        return wayPointList;
    }

    /**
     * Returns count modes, filled from the orders by index: each order's type, or -1 for a null
     * order. All zeros when route is null. The orders list needs at least count entries. For
     * example, order types [0, 1] with count 2 give {0, 1}.
     */
    public final int[] getWayPointModes(int count) {
        int[] wayPointModes = new int[count];
        if (route != null && count > 0) {
            List<CarpoolOrder> orders = route.getOrders();
            for (int i = 0; i < count; i++) {
                CarpoolOrder order = orders.get(i);
                if (order != null) {
                    wayPointModes[i] = order.getType();
                } else {
                    wayPointModes[i] = -1;
                }
            }
        }
        return wayPointModes;
    }

    /**
     * Reads the pass-point index of the first stored way point, or -1 when none is stored or the
     * first is null.
     */
    public final int getFirstPassPointIndex() {
        if (wayPoints != null && wayPoints.size() > 0) {
            NavigationNodeDescriptor wayPoint = wayPoints.get(0);
            if (wayPoint != null) {
                MapRouterLog.logInfo(TAG, ",WayPoint index:" + wayPoint.passPointIndex);
                return wayPoint.passPointIndex;
            }

        }
        return -1;
    }

    /**
     * Unlike getRouteParams, skips orders without order info and also copies the order id, order
     * type and point type. Returns null, not an empty list, when nothing qualifies.
     */
    public final List<RouteParamItem> buildRouteParams() {
        List<RouteParamItem> result = null;
        List<CarpoolOrder> orders = route.getOrders();
        if (orders != null && orders.size() > 0) {
            result = new ArrayList<>();
            for (CarpoolOrder order : orders) {
                RouteParamItem item = new RouteParamItem();
                if (order != null && order.getOrderInfo() != null) {
                    item.orderId = order.getOrderInfo().orderId;
                    item.point = toMapLatLng(order.getLatLng());
                    item.orderType = order.getOrderInfo().orderType;
                    item.pointType = order.getOrderInfo().pointType;
                    result.add(item);
                }
            }
        }
        if (result == null || result.size() <= 0) {
            return null;
        }
        return result;
    }

    /**
     * Both named modes apply the same zoom levels and margins. Mode 1 frames the whole remaining
     * route with no markers and pass index -1. Mode 2 frames toward the first route marker and the
     * first pass point. Any other mode does nothing.
     */
    public final void zoomToBestView(int mode) {
        switch (mode) {
            case 1:
                if (navigationPresenter != null) {
                    navigationPresenter.setZoomMargins(lightZoomLevel, zoomLevel, topMargin, bottomMargin);
                    navigationPresenter.zoomToLeftRoute(null, null, -1);
                    zoomAllActive = true;
                }
                MapRouterLog.logInfo(TAG, "zoomToBestView NAV_ZOOM_ALL");
                break;
            case 2:
                if (navigationPresenter != null) {
                    List<LatLng> markers = new ArrayList<>();
                    if (markerPresenter != null) {
                        // The first route marker is added as returned, without a null check.
                        markers.add(markerPresenter.getFirstRouteMarker());
                    }
                    zoomAllActive = false;
                    navigationPresenter.setZoomMargins(lightZoomLevel, zoomLevel, topMargin, bottomMargin);
                    navigationPresenter.zoomToLeftRoute(null, markers, getFirstPassPointIndex());
                }
                MapRouterLog.logInfo(TAG, "zoomToBestView NAV_ZOOM_BACK");
                break;
        }
    }
}
