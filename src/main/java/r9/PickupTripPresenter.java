/*
 * Runs the pick-up leg of an order, from the driver's position to the passenger's pick-up point,
 * on top of the base order presenter. onStart reads the order parameters, fixes the pick-up point,
 * builds the passenger locator and starts polling for passenger positions. refreshRoute and the
 * marker helpers prepare navigation callbacks and markers, and clearRoute fits the camera around
 * the route, the start marker and the passengers. Starting navigation goes through
 * startNavigation, startFinalNav and startFinalNavCore, which choose in-app full navigation, an
 * external navigation path or the settings screen. While play-order mode is on, that choice waits
 * in pendingRunnable until onPlayOrderEvent runs it. EventBus handlers on the main thread react to
 * passenger changes, and onStop releases the timer, the locator and the callbacks.
 */
package r9;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import a8.RouteParams;

import ca.NavConfig;
import ca.RouteDetails;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.AutoRouteChecker;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.DriverSwitches;
import com.didi.nav.sdk.driver.utils.NavBackupLauncher;
import com.didi.nav.sdk.driver.utils.NavPathUtils;
import com.didi.nav.sdk.driver.utils.SensorCollector;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapNaviDailyDataControl;
import com.didichuxing.map.maprouter.sdk.base.MarkerPointInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.PickupOrderParams;

import route.PoiInfo;
import d8.MarkerItem;
import d8.VoiceMessage;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m8.VoicePlayer;

import n8.MapRouterLog;
import n8.MapUtils;
import n8.OmegaTracker;
import n8.SwitchConfig;
import n8.ToastHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import x9.SettingReader;

import y8.ModifyDestinationEvent;
import y8.MsgViewEvent;
import y8.NavDetailEvent;
import y8.OpenNavEvent;
import y8.PassengerMultiRoutesEvent;
import y8.PlayOrderEvent;

/**
 * Presenter for the pick-up stage; it shares route, startPoi and leftDistance across callbacks
 * from the base class, the navigation presenter and EventBus.
 */
public class PickupTripPresenter extends BaseOrderBusinessPresenter implements TripContract.Presenter {
    /**
     * Log tag used by every log line in this class.
     */
    public static final String TAG9 = "PickupBPV2";

    /**
     * Holds one deferred navigation start created while play-order mode is on. It is cleared on
     * the light view, on closing full navigation and on stop, and it runs once when play-order
     * mode ends.
     */
    public volatile Runnable pendingRunnable;

    /**
     * When set, getCurrentLocation, getStartPoiInfo and getNaviPoi use this point instead of the
     * route's start point; a passenger change replaces it.
     */
    public NaviPoi startPoi = null;

    /**
     * Set from the order's custom config; when true, the end point is never passed to
     * setGuideInfo.
     */
    public boolean hideDestName = false;

    /**
     * Created lazily by getOrderState and reset to null in onStop so the next call rebuilds it.
     */
    public PickupOrderState orderState;

    /**
     * Set in onStart by a cast; getCurrentLocation, buildMarkers and updateRouteDisplay read it
     * without a null check, so they rely on onStart having run first.
     */
    public PickupOrderParams route;

    /**
     * Created in onStart and set to null in onStop, which is why every use checks it for null.
     */
    public h9.PassengerLocManager passengerLocator;
    /**
     * Read once at the end of onStart; until then isRouteRefreshEnabled returns false.
     */
    public IToggle toggle;

    /**
     * Receives each batch of passenger positions from the locator's polling and turns it into
     * markers and a camera update.
     */
    public h9.PassengerPoller.PassengerInfoCallback
            passengerLocationListener = new h9.PassengerPoller.PassengerInfoCallback() {
        @Override
        public void onPassengerInfo(List<PassengerInfo> locations) {
            // Updates are dropped while isMoveActive returns true.
            if (isMoveActive()) {
                MapRouterLog.logInfo(TAG9, "onPassengerLocationChange, but is isStopNav, return");
                return;
            }
            // A null or empty batch is ignored; otherwise the route events are reported and the
            // locations are stored before any drawing.
            if (locations != null && locations.size() > 0) {
                DriverConfig.reportRouteEvent(route, "pickup", orderId);
                DriverConfig.reportRouteStart(route, "pickup", orderId);
                DriverConfig.setPassengerLocations(locations, orderId, false);
                // The locator gets the batch together with the pick-up point from
                // getCurrentLocation and the current view flags, and draws the passenger markers.
                if (!locations.isEmpty() && passengerLocator != null && navigationPresenter != null) {
                    passengerLocator.getPassengerPoints(
                            locations,
                            getCurrentLocation(),
                            navigationPresenter.isLightView(),
                            navigationPresenter.isFullNav(),
                            orderId
                    );
                    // Outside full navigation, and while auto zoom is not paused, clearRoute
                    // refits the camera so the new passenger markers come into view.
                    if (!isFullNav() && !autoZoomPaused) {
                        clearRoute();
                    }
                }
            }
        }
    };

    /**
     * Countdown created by startCountdownReport, cancelled and set to null by cancelTimer in
     * onStop.
     */
    public CountDownTimer timer = null;

    // distance used for passenger markers in the destination best view; negative disables them
    public int distanceApollo = DriverConfig.getBestViewDistance();

    /** The pick-up point's name: the order's, or the one a passenger change gave. */
    public String startPoiName;
    /** A passenger moved the pick-up point. */
    public boolean destinationModified = false;
    /** Entering full navigation is reported as a destination change (after a passenger change). */
    public boolean needReportFullNav = false;
    /** The navigation started by itself. */
    public boolean isAutoNav = false;
    /** The camera's pitch in the light view. */
    public int lightPitch = 0;

    /**
     * Only passes the arguments on; no state is built until onStart.
     */
    public PickupTripPresenter(BaseOrderContract.OrderView orderView, String orderId, int serviceId) {
        super(orderView, orderId, serviceId);
    }

    @Override
    public void setTrafficLevel(int distanceLeft) {
        // The stored distance stays -1 until the first call here; each call also mirrors it on the
        // route and restarts passenger polling with its own source tag.
        this.leftDistance = distanceLeft;
        if (route != null) {
            route.setLeftDistance(distanceLeft);
        }
        if (passengerLocator != null) {
            passengerLocator.startGetPassenger("PickupBPV2-onLeftDis", passengerLocationListener);
        }
    }

    @Override
    public void onRouteProgress(int distanceLeft) {
        super.onRouteProgress(distanceLeft);
        // A value of 2 reports the start of a stage and 1 reports its end; any other value only
        // reaches the base class.
        if (distanceLeft == 2) {
            SensorCollector.reportStageStart(orderId, 1, 2);
        } else if (distanceLeft == 1) {
            SensorCollector.reportStageEnd(orderId, 1, 2);
        }
    }

    @Override
    public void onStart(RouteParam startPoint) {
        // The argument must be a PickupOrderParams, or this cast throws ClassCastException.
        route = (PickupOrderParams) startPoint;
        String mapCustomConfig = route.getMapCustomConfig();
        // hideDestName becomes true only when hide_dest_name_control equals 1; bad JSON or a
        // missing key throws JSONException, which is logged and leaves it false.
        if (!TextUtils.isEmpty(mapCustomConfig)) {
            try {
                JSONObject result = new JSONObject(mapCustomConfig);
                hideDestName = result.getInt("hide_dest_name_control") == 1;
            } catch (JSONException e) {
                MapRouterLog.logInfo(TAG9, "mapCustomConfig exception:" + e);
            }
        }
        MapRouterLog.logInfo(TAG9, "onStart(), hideDestName = " + hideDestName);

        // orderView must also implement PassengerInfoProvider, or this cast throws; the locator is
        // built for stage 1 with the order's passenger theme and style.
        passengerLocator = new h9.PassengerLocManager(
            context,
            1,
            DriverConfig.getPassengerTheme(startPoint),
            DriverConfig.getPassengerStyle(startPoint),
            (h9.PassengerPoller.PassengerInfoProvider) orderView,
            orderId
        );
        // Each marker change re-registers the best-view elements; a clear passes null, so only the
        // start marker remains.
        passengerLocator.setMarkerListener(new h9.PassengerMarkerDrawer.Listener() {
            @Override
            public void onMarkerAdded(@NonNull Marker marker, @NonNull List<Marker> allMarkers) {
                notifyElementsInBestView("onAddMarker", allMarkers);
            }

            @Override
            public void onMarkersCleared() {
                notifyElementsInBestView("onRemoveAllMarkers", null);
            }

            @Override
            public void onGroupMarkersChanged(String passengerIds, @NonNull List<Marker> allMarkers) {
                notifyElementsInBestView("onRemoveMarker", allMarkers);
            }
        });

        // startPoi and startPoiName come from the order's start point here, so later getters
        // prefer them over the route.
        if (route != null && route.getStartPoint() != null) {
            startPoi = toNaviPoi(route.getStartPoint());
            startPoiName = route.getStartPoint().poiName;
            DIDILocation location = DIDILocBusinessHelper.getInstance().getLastLocation(1);
            if (location != null && startPoi != null && startPoi.point != null) {
                // Distance between the last location and the pick-up point, truncated to an int.
                int distance = (int) DIDILocation.getDistanceWithDouble(location.getLongitude(), location.getLatitude(),
                        startPoi.point.longitude, startPoi.point.latitude);
                MapRouterLog.logInfo(TAG9, "gps and order start point, distance:" + distance + ", g:" +
                        location + ", s:" + startPoi.point);
                // A distance above 100000 is tracked as a remote-order event; closer or unknown
                // positions are only logged.
                if (distance > 100000) {
                    OmegaTracker.event("map_remote_order_bt")
                            .param("g_lng", location.getLongitude())
                            .param("g_lat", location.getLatitude())
                            .param("s_lng", startPoi.point.longitude)
                            .param("s_lat", startPoi.point.latitude)
                            .param("orderid", orderId)
                            .param("distance", distance)
                            .track();
                }
            }
        }

        // Source page, order source and sensor collection are set before super.onStart, and the
        // countdown and passenger polling start after it.
        OmegaExtParams.setSourcePage(1);
        SensorCollector.markOrderSource(orderId, "pick");
        SensorCollector.startCollect(context, orderId, 1);
        super.onStart(startPoint);
        startCountdownReport();
        passengerLocator.startGetPassenger("PickupBPV2-onStart", passengerLocationListener);
        // Fetched last, so isRouteRefreshEnabled sees null and returns false before this line.
        toggle = DriverConfig.getPickupToggle();
        MapRouterLog.logInfo(TAG9, "onStart()");
    }

    @Override
    public void updateRouteDisplay(LatLng currentLocation, List<NavigationNodeDescriptor> nodes, String startCode) {
        // Sets the guideline to the given location, shows the default start marker there at
        // z-index 99 and refreshes the route markers.
        MapRouterLog.logInfo(TAG9, "addMarker, latLng:" + currentLocation + ", wayPoints:" + nodes + ", recommendInfo:" + startCode);
        navigationPresenter.setGuidelineDest(currentLocation);
        markerPresenter.showDefaultStartMarker(currentLocation, 99);
        markerPresenter.refreshRouteMarkers(buildMarkers());
        if (route.getEndPoint() != null && !hideDestName) {
            // The end point is rebuilt as a NaviPoi and its uid cleared before it goes to
            // setGuideInfo; nothing is shown when hideDestName is set.
            NaviPoi clearUidPoi = toNaviPoi(route.getEndPoint());
            clearUidPoi.uid = null;
            navigationPresenter.setGuideInfo(clearUidPoi, null);
        }
        if (passengerLocator != null) {
            // The locator learns of the new navigation state with the route and the given
            // location.
            passengerLocator.onNavStateChanged(route, true, currentLocation);
        }
    }

    @Override
    public void onRouteUpdate(RouteDetails info) {
        // Only a recommended route's summary is copied onto the route; other updates are ignored.
        if (route != null) {
            if (info != null && info.isRecommended()) {
                route.setRouteSummary(info.getRouteSummary());
            }
        }
    }


    @Override
    public void refreshRoute() {
        // Prepares navigation before a route request: the locator's marker drawer, dynamic
        // routing, pass-point mode 0, and auto zoom turned off for pass-way orders.
        MapRouterLog.logInfo(TAG9, "initNavParamsBeforeRequest");
        if (passengerLocator != null) {
            passengerLocator.initPsgMarkerDrawer(didiMap, DriverConfig.getIconStyle(route));
        }
        NavConfig.setDynamicRouteOpen(true);
        navigationPresenter.setPassPointNavMode(0);
        navigationPresenter.setAutoZoom(!hasPassWay());
        navigationPresenter.setNavigationCallback(new DiDiNavigationContract.Navigator.NavigationCallback() {
            @Override
            public void onPassCrossing() {
                MapRouterLog.logInfo(TAG9, "onPassCrossing");
                VoicePlayer.playCrossing();
            }

            @Override
            public void onNaviPathChanged(String type) {
            }

            @Override
            public void onVoiceMessage(VoiceMessage message) {
                // Messages of type 17 are also reported to the sensor collector with the current
                // link id.
                if (message != null && message.getType() == 17) {
                    SensorCollector.reportVoiceEvent(orderId,
                            navigationPresenter == null ? "" : navigationPresenter.getLinkId(),
                            message.getDetail(), "pickup");
                }
                // In full navigation every message is played; outside it only messages with
                // priority 1 are.
                if (navigationPresenter.isFullNav()) {
                    handleNavEvent(message);
                } else if (message.getPriority() == 1) {
                    handleNavEvent(message);
                }
            }
        });
        navigationPresenter.setModeCallback(new DiDiNavigationContract.Navigator.ModeCallback() {
            @Override
            public void onPassengerModeChanged(boolean passengerMode) {
                if (null != passengerLocator) {
                    passengerLocator.setVisible(passengerMode);
                }
            }
        });

        // Markers and the default position are placed before the route request so the map is not
        // empty while it waits.
        addMarkerBeforeRequest();
    }

    private void addMarkerBeforeRequest() {
        // Shows the start marker at the pick-up point and registers it alone for the best view,
        // then sets the end guide info unless hidden, and the last known location as the default
        // position.
        MapRouterLog.logInfo(TAG9, "addMarkerBeforRequest");
        if (markerPresenter != null) {
            markerPresenter.showDefaultStartMarker(getCurrentLocation(), 99);
            notifyElementsInBestView("addMarkerBeforRequest", null);
        }
        if (route.getEndPoint() != null && !hideDestName) {
            navigationPresenter.setGuideInfo(toNaviPoi(route.getEndPoint()), null);
        }
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location != null && navigationPresenter != null) {
            MapRouterLog.logInfo(TAG9, "addMarkerBeforRequest updateDefaultPosition location=" + location);
            navigationPresenter.setDefaultPosition(location);
        }
    }

    /**
     * Decides through check whether routes may be refreshed automatically for this order.
     */
    public final AutoRouteChecker navGuard = new AutoRouteChecker();

    @Override
    public boolean isAutoRouteEnabled() {
        return navGuard.check(navigationPresenter, context, orderId);
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo info) {
        if (route != null) {
            route.setSpeedInfo(info);
        }
    }

    @Override
    public void updateCounters(int signalCount, int minimumDetails) {
        if (route != null) {
            route.setTrafficLightInfo(signalCount, minimumDetails);
        }
    }

    public final void notifyElementsInBestView(String source, @Nullable List<Marker> markers) {
        // Without a navigation presenter nothing is registered.
        if (navigationPresenter == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("source:");
        builder.append(source);
        builder.append(", distanceApollo:");
        builder.append(distanceApollo);
        // Maps each element to a distance: the start marker always gets 200 and each passenger
        // marker gets distanceApollo. For example, with distanceApollo 50 and two markers the map
        // holds the start marker at 200 and both markers at 50; a negative value leaves only the
        // start marker.
        Map<MapElement, Integer> elements = new HashMap<>();
        if (markerPresenter != null && markerPresenter.getStartMarker() != null) {
            elements.put(markerPresenter.getStartMarker(), 200);
            builder.append(", start:" + markerPresenter.getStartMarker().getPosition());
        }
        if (distanceApollo >= 0 && markers != null) {
            for (Marker marker : markers) {
                // Null entries are skipped; as map keys, repeated markers appear once.
                if (marker != null) {
                    elements.put(marker, distanceApollo);
                    builder.append(", psg:" + marker.getPosition());
                }
            }
        }
        MapRouterLog.logInfo(TAG9, "notifyElementsInDestBestView  locs:" + builder.toString());
        // The whole map replaces the destination best-view set, passed with the flag false.
        navigationPresenter.setElementsInDestBestView(elements, false);
    }

    private LatLng getEndLatLng() {
        return toLatLng(route.getEndPoint());
    }

    private String getStartPointName() {
        // Prefers the name from a passenger change, then the route's start point name, then an
        // empty string when neither exists.
        String startPointName;
        if (!TextUtils.isEmpty(startPoiName)) {
            startPointName = startPoiName;
        } else {
            startPointName = (route != null && route.getStartPoint() != null) ? route.getStartPoint().poiName : "";
        }
        return startPointName;
    }

    private List<MarkerItem> buildMarkers() {
        // Converts each non-null marker point into a MarkerItem at z-index 99, keeping its modes
        // and resource id. For three points with one null, two items come back; a null or empty
        // list gives null, not an empty list.
        List<MarkerPointInfo> markerPoints = route.getMarkerPoints();
        if (markerPoints != null && markerPoints.size() > 0) {
            List<MarkerItem> markerItemList = new ArrayList<>();
            for (int i = 0; i < markerPoints.size(); i++) {
                MarkerPointInfo markerPoint = markerPoints.get(i);
                if (markerPoint != null) {
                    MarkerItem routeMarkerItem = new MarkerItem();
                    routeMarkerItem.position = toMapLatLng(markerPoint.pointLatLng);
                    routeMarkerItem.modes = markerPoint.pointPosition;
                    routeMarkerItem.zIndex = 99;
                    routeMarkerItem.resId = markerPoint.resId;
                    markerItemList.add(routeMarkerItem);
                }
            }
            return markerItemList;
        }
        return null;
    }

    private void startFinalNav(final boolean isAuto) {
        // Always goes through the play-order check, so the start may be deferred.
        startFinalNavCore(isAuto, true);
    }

    private void startNavOnPath(boolean isAuto, String selectedNavPath) {
        // Two path kinds are refused: the driver hears a voice message, in-app full navigation
        // starts instead, and the refusal is reported.
        if (NavPathUtils.isBaiduPath(selectedNavPath)) {
            MapRouterLog.logInfo(TAG9, "startFinalNav reject baidu");
            showDidiForcedToast();
            changeToFullNav(isAuto);
            SensorCollector.reportNavRejected(orderId, selectedNavPath);
        } else if (NavPathUtils.isAmapPath(selectedNavPath)) {
            MapRouterLog.logInfo(TAG9, "startFinalNav reject amap");
            showDidiForcedToast();
            changeToFullNav(isAuto);
            SensorCollector.reportNavRejected(orderId, selectedNavPath);
        } else {
            // Any other path is launched toward the pick-up point; without pick-up info nothing
            // starts.
            PoiInfo poiInfo = getStartPoiInfo();
            if (poiInfo != null) {
                NavPathUtils.startNavPath(context, selectedNavPath, poiInfo.getPosition(),
                        poiInfo.getName(), isAuto, orderId);
            }
        }
    }

    private void showDidiForcedToast() {
        // The text is played as a voice message through handleNavEvent; nothing happens when the
        // context is null.
        if (context != null) {
            handleNavEvent(new VoiceMessage(context.getResources().getString(R.string.map_nav_force_to_didi_by_pick)));
        }
    }

    @Override
    public String getPageScene() {
        // Scene name for the pick-up page.
        return "pick_up";
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        // No extra route parameters; this null is what onModifyDestinationByPassengerEvent passes
        // on.
        return null;
    }

    @Override
    public LatLng getCurrentLocation() {
        // Returns the pick-up point, not the device: startPoi's point when present, otherwise the
        // route's start point.
        if (startPoi != null && startPoi.point != null) {
            return startPoi.point;
        }
        return toLatLng(route.getStartPoint());
    }

    @Override
    public LatLng getDestination() {
        return MapUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
    }

    @Override
    public NaviPoi getCurrentPoi() {
        // Wraps the device location from getDestination in a new NaviPoi with only its point set.
        NaviPoi poi = new NaviPoi();
        poi.point = getDestination();
        return poi;
    }

    @Override
    public PoiInfo getStartPoiInfo() {
        // Builds a new PoiInfo from startPoi on each call; the route's start point is used only
        // when startPoi or its point is missing.
        if (startPoi != null && startPoi.point != null) {
            return new PoiInfo(startPoi.point, startPoi.name, startPoi.uid);
        }
        return toPoiInfo(route.getStartPoint());
    }

    @Override
    public NaviPoi getNaviPoi() {
        // Returns startPoi itself whenever it is non-null, even with a null point, unlike
        // getCurrentLocation and getStartPoiInfo.
        if (startPoi != null) {
            return startPoi;
        }
        return toNaviPoi(route.getStartPoint());
    }

    @Override
    public int getTripSource() {
        // Trip source, stage and type: normal navigation, stage 1, pick-up.
        return NavSource.NORMAL_NAV.getCode();
    }

    @Override
    public int getTripStage() {
        return 1;
    }

    @Override
    public TripTypeEnum getTripType() {
        return TripTypeEnum.PICKUP;
    }

    @Override
    public List<MapElement> getRoutePoints() {
        // Start marker first, then every passenger marker, in a new list on each call.
        List<MapElement> elements = new ArrayList<>();
        if (markerPresenter != null && markerPresenter.getStartMarker() != null) {
            elements.add(markerPresenter.getStartMarker());
        }
        if (passengerLocator != null) {
            elements.addAll(passengerLocator.getMarkers());
        }
        return elements;
    }

    @Override
    public boolean stopNavigation() {
        // Tries the backup navigator toward the pick-up point and returns its result.
        return NavBackupLauncher.tryBackupNav(context, getCurrentLocation(), getStartPointName(), true);
    }

    @Override
    public void changeToLightDirectly() {
        // Dropping the deferred start keeps the end of play-order mode from launching navigation
        // after the driver chose the light view.
        super.changeToLightDirectly();
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG9, "changeToLightView set pendingRunnable null");
    }

    @Override
    public BaseOrderContract.OrderState getOrderState() {
        // navigationPresenter must be set by the first call, since it supplies the map view.
        if (orderState == null) {
            orderState = new PickupOrderState(navigationPresenter.getMapView());
        }
        return orderState;
    }

    @Override
    public void startNavigation(boolean isAuto) {
        // Auto starts never run for pre-orders, always run for pass-way orders, and otherwise need
        // the auto-start setting; manual starts always run.
        if (isAuto) {
            if (isPreOrder()) {
                MapRouterLog.logInfo(TAG9, "isPreOrder, not go startFinalNav");
                return;
            }
            if (hasPassWay()) {
                MapRouterLog.logInfo(TAG9, "startNav pass way order");
                startFinalNav(true);
            } else if (isAutoStartNavEnabled()) {
                MapRouterLog.logInfo(TAG9, "startNav auto start nav");
                startFinalNav(true);
            } else {
                // pick-up trip do nothing
                MapRouterLog.logInfo(TAG9, "not go startFinalNav");
            }
        } else {
            startFinalNav(false);
        }
    }

    private boolean isAutoStartNavEnabled() {
        // A null context counts as disabled.
        if (context != null && SettingReader.getInstance().isAutoStartEnabled(context)) {
            return true;
        }
        return false;
    }

    private boolean hasPassWay() {
        // Both checks are false until onStart has set route.
        return route != null && route.isPassWayOrder();
    }

    private boolean isPreOrder() {
        return route != null && route.isPreOrder();
    }

    private boolean isWithinRetryLimit() {
        int retryLimit = DriverConfig.getRetryLimit();
        if (retryLimit > 0) {
            if (leftDistance != -1) {
                if (leftDistance > retryLimit) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private boolean isDistanceAllowed(LatLng location) {
        // Measures from the pick-up point to the given location, or to the last known location
        // when it is null. A missing pick-up point or missing last location leaves 0, which always
        // passes; for example, an arrive distance of 50 and a distance of 30 returns true.
        int leftDis = 0;
        LatLng current = getCurrentLocation();
        if (current != null) {
            if (location == null) {
                LatLng currentLatLng = MapUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
                leftDis = currentLatLng == null ? 0 : (int) DIDILocation.getDistanceWithDouble(current.longitude, current.latitude, currentLatLng.longitude, currentLatLng.latitude);
            } else {
                leftDis = (int) DIDILocation.getDistanceWithDouble(current.longitude, current.latitude, location.longitude, location.latitude);
            }
        }
        int arriveDis = DriverConfig.getArriveDistance();
        boolean isDistanceOk = leftDis <= arriveDis;
        MapRouterLog.logInfo(TAG9, "isDistanceAllow:leftDis=" + leftDis + ", arrdv_distance=" + arriveDis + ", " + isDistanceOk);
        return isDistanceOk;
    }

    private void startCountdownReport() {
        // When enabled, a 10 second countdown ignores its ticks and, when it finishes, reports
        // whether navigation had started by itself.
        if (DriverConfig.isCountdownEnabled()) {
            timer = new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    SensorCollector.reportCountdown("pickup", isAutoNav ? "yes" : "no", orderId);
                }
            }.start();
        }
    }

    private void cancelTimer() {
        // Setting the timer to null after cancelling makes a second call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void handleNavEvent(VoiceMessage voiceEvent) {
        // Null messages are ignored; the rest are played.
        if (voiceEvent != null) {
            VoicePlayer.play(voiceEvent);
        }
    }

    /**
     * 当无法导航的时候需要展示小全览
     */
    public final void zoomToBestViewWithNoRoute(List<LatLng> carriageLeftList) {
        // Fits the camera when there is no route: the given passenger positions, the device
        // location and the pick-up point, skipping any invalid point.
        MapRouterLog.logInfo(TAG9, "zoomToBestViewWithNoRoute");
        List<LatLng> elements = new ArrayList<>();
        if (carriageLeftList != null && !carriageLeftList.isEmpty()) {
            elements.addAll(carriageLeftList);
        }

        LatLng destLatLng = getDestination();
        if (MapUtils.isNonNullValidLatLng(destLatLng)) {
            elements.add(destLatLng);
        }

        LatLng currentPosition = getCurrentLocation();
        if (MapUtils.isNonNullValidLatLng(currentPosition)) {
            elements.add(currentPosition);
        }
        zoomToPoints(elements);
    }

    @Override
    public void setNavMode(boolean isFullNav) {
        // Full navigation shows panel mode 2, pauses delayed messages and sets autoZoomPaused.
        // Leaving it, and only when not paused, schedules the route timeout and shows panel mode 1
        // unless auto zoom is paused.
        if (orderView == null) {
            return;
        }
        if (isFullNav) {
            orderView.showPanel(true, 2);
            pauseDelayedMessage();
            autoZoomPaused = true;
        } else if (!this.isPaused) {
            scheduleRouteTimeout();
            if (!autoZoomPaused) {
                orderView.showPanel(false, 1);
            }
        }
    }

    @Override
    public void changeToFullNav(boolean isAuto) {
        // Fallbacks in order: the local navigator, then the backup navigator when
        // isHitNaviBackupAPlus is set, and only then in-app full navigation; any success stops the
        // chain.
        if (route == null) {
            return;
        }
        if (NavBackupLauncher.tryLocalNav(context, getCurrentLocation(), getStartPointName(), true)) {
            return;
        }
        if (isHitNaviBackupAPlus && NavBackupLauncher.tryBackupNav(context, getCurrentLocation(),
                getStartPointName(), true)) {
            return;
        }
        // After a passenger change, entering full navigation is reported as a destination change.
        if (needReportFullNav) {
            SensorCollector.reportDestChange(context, orderId, "1");
        }
        super.changeToFullNav(isAuto);
        // The route is told that full navigation began only after super.changeToFullNav.
        route.onFullNavStarted();
        MapRouterLog.logDebug(TAG9, "MapNaviDailyDataControl.isOpenCollection():" + MapNaviDailyDataControl.isOpenCollection());
    }

    @Override
    public void updateVehicleMarker(boolean hideVehicle, final LatLng toLatLng) {
        // Handles the end of full navigation: the deferred start is dropped and the route is told
        // it closed.
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG9, "closeFullNav set pendingRunnable null");
        if (route != null) {
            route.onFullNavClosed();
        }
        // With hideVehicle set and a target location, the arrival check runs; without hideVehicle
        // the finish text is spoken; hideVehicle with a null location does nothing more.
        if (hideVehicle) {
            if (toLatLng != null) {
                passArriveDestToDriver(toLatLng);
            }
        } else {
            handleNavEvent(new VoiceMessage(context.getResources().getString(R.string.nav_finish_text)));
        }
    }

    private boolean isNigeriaRegion() {
        // True only when region checks are enabled, the code is "NG" and the flag is "1"; empty
        // values fail early.
        return DriverConfig.isRegionCheckEnabled() &&
                !TextUtils.isEmpty(DriverConfig.getRegionCode()) &&
                !TextUtils.isEmpty(DriverConfig.getRegionFlag()) &&
                DriverConfig.getRegionCode().equals("NG") &&
                DriverConfig.getRegionFlag().equals("1");
    }

    private void passArriveDestToDriver(LatLng toLatLng) {
        MapRouterLog.logInfo(TAG9, "passArriveDestToDriver: ");
        // The route is told of the arrival only with a context, the matching region and a target
        // within the arrive distance.
        if (context != null && isNigeriaRegion() && isDistanceAllowed(toLatLng)) {
            // Short debug toasts are shown only when the TTS toast switch is on.
            if (SwitchConfig.isTtsToastShown()) {
                ToastHelper.showShortToast(context, "OKOKOK回调给司机端了");
            }
            MapRouterLog.logInfo(TAG9, "passArriveDestToDriver: to driver");
            route.notifyArriveDest(orderId);
        } else {
            MapRouterLog.logInfo(TAG9, "not passArriveDestToDriver: to driver");
            if (SwitchConfig.isTtsToastShown()) {
                ToastHelper.showShortToast(context, "NONONO没法回调给司机端了");
            }
        }
    }

    @Override
    public void clearRoute() {
        // Refits the camera rather than removing anything: without a current route it falls back
        // to the passenger, device and pick-up points.
        MapRouterLog.logInfo(TAG9, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        if (navigationPresenter == null) {
            return;
        }
        // In play-order mode the top margin is fixed at 100 and the bottom margin comes from the
        // main view; otherwise the presenter's own margins apply.
        boolean isInPlayoderMode = false;
        int realBottomMargin = 0;
        if (orderView != null && orderView.getMainView() != null) {
            isInPlayoderMode = orderView.getMainView().getPlayOrderMode();
            realBottomMargin = orderView.getMainView().getPlayOrderBottomMargin();
        }
        List<LatLng> passengerLatLngs = null;
        if (passengerLocator != null) {
            passengerLatLngs = passengerLocator.getPassengerLatLngs();
        }
        MapRouterLog.logInfo(TAG9, "zoomToBestView ==> isInPlayoderMode=" + isInPlayoderMode + " playOrderBottomMargin=" + realBottomMargin);
        // With no current route, the fallback fit uses the passenger positions.
        if (currentRoute == null) {
            MapRouterLog.logInfo(TAG9, "zoomToBestView ==> currentRoute is null");
            zoomToBestViewWithNoRoute(passengerLatLngs);
        } else {
            if (isInPlayoderMode) {
                navigationPresenter.setRouteMargins(lightZoomLevel, lightPitch, 100, realBottomMargin);
                // Fits the remaining route, the start and passenger markers, and the passenger
                // positions.
                navigationPresenter.zoomToLeftRoute(getRoutePoints(), passengerLatLngs, -1);
            } else {
                navigationPresenter.setRouteMargins(lightZoomLevel, lightPitch, topMargin, bottomMargin);
                navigationPresenter.zoomToLeftRoute(getRoutePoints(), passengerLatLngs, -1);
            }
        }
    }

    public final void startFinalNavWithPath(final boolean isAuto, String selectedNavPath) {
        // Starts navigation on a given path without the play-order deferral; pass-way orders
        // always go to in-app full navigation.
        MapRouterLog.logInfo(TAG9, "startFinalNav selectedNavPath=" + selectedNavPath);
        if (hasPassWay()) {
            changeToFullNav(isAuto);
            return;
        }

        PoiInfo poiInfo = getStartPoiInfo();
        // In-app full navigation is exited before the external path launches; without pick-up info
        // neither happens.
        if (poiInfo != null) {
            if (isFullNav()) {
                MapRouterLog.logInfo(TAG9, "go third Nav stop d fullNav");
                exitTrip();
            }
            NavPathUtils.startNavPath(context, selectedNavPath, poiInfo.getPosition(),
                    poiInfo.getName(), isAuto, orderId);
        }
    }

    public final void startFinalNavCore(final boolean isAuto, boolean checkPlayOrderMode) {
        // In play-order mode the start is stored and returns; the stored run passes false so it
        // cannot defer again. Only the latest deferred start is kept, and a missing view skips the
        // check.
        if (orderView != null && orderView.getMainView() != null) {
            if (checkPlayOrderMode) {
                boolean playOrderMode = orderView.getMainView().getPlayOrderMode();
                MapRouterLog.logInfo(TAG9, "startFinalNav in playOrderMode==> isAuto = " + isAuto +
                        " playOrderMode=" + playOrderMode + " checkPlayOrderMode=" + checkPlayOrderMode);
                if (playOrderMode) {
                    pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startFinalNavCore(isAuto, false);
                        }
                    };
                    return;
                }
            }
        }
        // isAutoNav is only ever set to true here, so the countdown report sees any earlier auto
        // start.
        if (isAuto) {
            isAutoNav = true;
        }
        if (hasPassWay()) {
            changeToFullNav(isAuto);
        } else {
            String selectedNavPath = MapSettingManager.getInstance(context).getNavPathForOrder();
            String navPathOrderId = MapSettingManager.getInstance(context).getNavPathOrderId();
            MapRouterLog.logInfo(TAG9, "startFinalNav navPathForOrder=" + selectedNavPath + " navPathOrderId=" + navPathOrderId + " orderId=" + orderId);
            // A saved path counts only when it is non-empty and saved for this order id; otherwise
            // the environment decides: online opens driver settings, local uses in-app navigation,
            // any other uses the path from SettingReader.
            if (TextUtils.isEmpty(selectedNavPath) || !TextUtils.equals(navPathOrderId, orderId)) {
                if (isOnlineEnvironment()) {
                    DriverSettingFunctions.openDriverSetting(context, orderId, isAuto, false);
                } else if (isLocalEnvironment()) {
                    changeToFullNav(isAuto);
                } else {
                    String navPath = SettingReader.getInstance().getNavPath(context);
                    startNavOnPath(isAuto, navPath);
                }
            } else {
                // The saved value "local" means in-app full navigation; any other path goes
                // through startNavOnPath.
                if (TextUtils.equals("local", selectedNavPath)) {
                    MapRouterLog.logInfo(TAG9, "choonse LOCAL_NAVI form navi detail...");
                    changeToFullNav(isAuto);
                } else {
                    startNavOnPath(isAuto, selectedNavPath);
                }
            }
        }
    }

    @Override
    public void onOrderStateChanged(int orderState) {
        // After each order state change the camera is refit, the sensors reset and stage 1
        // restarted.
        super.onOrderStateChanged(orderState);
        clearRoute();
        SensorCollector.reset();
        SensorCollector.reportStageStart(orderId, 1, 1);
    }

    @Override
    public void onStop() {
        // Teardown order matters: timers and the locator are released before super.onStop.
        pendingRunnable = null;
        MapRouterLog.logInfo(TAG9, "onStop set pendingRunnable null");
        // With startPoi cleared, the pick-up getters fall back to the route's start point.
        startPoi = null;
        SensorCollector.stopSensors();
        SensorCollector.reportOrderStop(orderId);
        cancelTimer();
        if (passengerLocator != null) {
            // The locator is destroyed and its listener removed before it is set to null, so no
            // marker callback reaches this presenter afterward.
            passengerLocator.destroyPassenger();
            passengerLocator.setMarkerListener(null);
            passengerLocator = null;
        }
        if (navigationPresenter != null) {
            // Detaching the callback stops voice messages from reaching this presenter after stop.
            navigationPresenter.setNavigationCallback((DiDiNavigationContract.Navigator.NavigationCallback) null);
        }
        // Cleared so a restarted presenter builds a new order state.
        orderState = null;
        super.onStop();
        MapRouterLog.logInfo(TAG9, "onStop()");
    }

    /**
     * -1 means no remaining distance has arrived yet from setTrafficLevel.
     */
    public int leftDistance = -1;

    @Override
    public boolean isRouteRefreshEnabled() {
        // True only when the toggle allows it, normal_pickup is non-zero and the current nav type
        // appears in the comma-separated bizType list. For bizType "1,3", nav type 3 returns true
        // and nav type 2 returns false.
        if (toggle != null && toggle.isAllow()) {
            int toggleHint = toggle.getExperiment().getIntParam("normal_pickup", 0);
            if (toggleHint != 0) {
                String currentNav = "" + RouteParams.getInstance().getNavType();
                String bizTypeStr = toggle.getExperiment().getStringParam("bizType", "");
                if (!TextUtils.isEmpty(bizTypeStr)) {
                    String bizTypes[] = bizTypeStr.split(",");
                    if (bizTypes != null && bizTypes.length > 0) {
                        for (String biz : bizTypes) {
                            if (TextUtils.equals(currentNav, biz)) {
                                MapRouterLog.logInfo(TAG9, "needIncreasePlayPriority hint Biz=" + biz);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isRouteReady() {
        // Always reports the route as ready.
        return true;
    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> descriptors) {
        // The descriptors are ignored; only display settings are applied, with camera zoom level
        // -1 and the guideline following the map setting.
        navigationPresenter.setNodesVisible(true);
        NavConfig.setShowLaneHovGray(true);
        navigationPresenter.setDynamicRouteState(true);
        navigationPresenter.setCameraZoomLevel(-1);
        NavConfig.setGuideLineOpen(MapSettingManager.getInstance(context).isGuideLineOpen());
    }

    /**
     * Opens the navigation detail screen for this order with mode 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NavDetailEvent event) {
        DriverSettingFunctions.openNavDetail(context, orderId, false, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // A null context or event is ignored.
        if (context == null || event == null) {
            return;
        }
        if (DriverSwitches.getInstance().isOpenNav()) {
            String path = event.getPath();
            MapRouterLog.logInfo(TAG9, "onOpenNavEvent path = " + path);
            // With the open-nav switch on, a non-empty path other than "local" launches directly;
            // everything else goes through startFinalNav and its play-order deferral.
            if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, "local")) {
                startFinalNavWithPath(event.isAutoStart(), path);
                return;
            }
        }
        startFinalNav(event.isAutoStart());
    }

    @Override
    public boolean isNavigating() {
        // Always reports that it is not navigating.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(PassengerMultiRoutesEvent event) {
        // An empty selected path is ignored; otherwise that route is selected and the route
        // callback registered.
        if (event != null && !TextUtils.isEmpty(event.getSelectedPath())) {
            navigationPresenter.selectRoute(event.getSelectedPath());
            navigationPresenter.registerRouteCallback(routeCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        if (event == null || event.getDestPoi() == null) {
            return;
        }
        // The change flag is set before the position is checked, so an event whose poi has no
        // position still marks the change.
        destinationModified = true;
        PoiInfo poiInfo = event.getDestPoi();
        if (poiInfo == null || poiInfo.getPosition() == null) {
            return;
        }

        SensorCollector.markOrderSource(orderId, "pick");

        // The new pick-up point replaces startPoi, so every pick-up getter now follows it, and the
        // next full navigation reports a destination change.
        startPoiName = poiInfo.getName();
        startPoi = toNaviPoi(poiInfo);
        needReportFullNav = true;
        orderView.setSubtitle(startPoiName);
        orderView.setTitle(context.getResources().getString(R.string.nav_wait_normal_route));
        // Requests a new route from the device location to the new pick-up point with the given
        // scene.
        navigationPresenter
            .changePassengerDestination(getCurrentPoi(), startPoi, getRouteParams(), event.getScene(), routeCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (orderView == null) {
            return;
        }
        if (event != null && event.isShow()) {
            // A shown message view hides the loading indicator; a null event or a hidden view
            // shows it.
            orderView.hideLoading();
        } else {
            orderView.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderEvent(PlayOrderEvent playOrderEvent) {
        MapRouterLog.logInfo(TAG9, "onPlayOrderEvent playOrderEvent=" + playOrderEvent);
        // When play-order mode ends, the camera is refit and any deferred start runs once and is
        // cleared; its run cannot defer again.
        if (playOrderEvent != null && !playOrderEvent.isStarted()) {
            clearRoute();
            if (pendingRunnable != null) {
                pendingRunnable.run();
                MapRouterLog.logInfo(TAG9, "receive end playorder event and run pendingRunnable");
                pendingRunnable = null;
            }
        }
    }
}
