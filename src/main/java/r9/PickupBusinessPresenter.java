/*
 * Runs the pickup leg of an order's navigation. It guides the driver toward the pickup point,
 * follows passenger locations and decides how to start turn-by-turn navigation. onStart receives
 * the PickupNavInfo, builds the passenger layer, resolves the pickup POI and name, reports start
 * analytics, calls super.onStart, starts an optional timeout timer and registers the passenger
 * location listener. onStop undoes these steps. The pickup target is pickupPoi when set and
 * otherwise navView's start point, so most getters need onStart to have run first. EventBus
 * handlers on the main thread react to destination changes, open-navigation requests, message-view
 * changes and multi-route data.
 */
package r9;

import android.os.CountDownTimer;
import android.text.TextUtils;

import ca.NavigationSession;
import ca.RouteDetails;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.AutoRouteChecker;
import com.didi.nav.sdk.driver.utils.DriverNavConfig;
import com.didi.nav.sdk.driver.utils.DriverNavHelper;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.NavRouteUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.MapNaviDailyDataControl;
import com.didichuxing.map.maprouter.sdk.base.OrderNavInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerLocation;
import com.didichuxing.map.maprouter.sdk.base.PickupNavInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import d8.MarkerItem;
import d8.NavTarget;
import d8.VoiceMessage;

import h9.PassengerInfoHolder;
import h9.PassengerManager;

import java.util.ArrayList;
import java.util.List;

import m8.VoicePlayer;

import n8.MapRouterLog;
import n8.MapUtils;
import n8.NavConfig;
import n8.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x9.SettingStore;

import y8.ModifyDestinationEvent;
import y8.MsgViewEvent;
import y8.NavDetailEvent;
import y8.OpenNavEvent;
import y8.PassengerMultiRoutesEvent;

/**
 * Pickup-specific presenter on top of the shared order presenter, also acting as the reroute
 * listener for OrderView.
 */
public class PickupBusinessPresenter extends BaseOrderBusinessPresenter implements OrderView.RerouteListener {

    public static final String LOG_TAG = "PickupBusinessPresenter ";

    /**
     * Current pickup target: set from the start point in onStart, replaced when the passenger
     * changes the destination, and cleared in onStop. When it is null, the getters fall back to
     * navView's start point.
     */
    public NaviPoi pickupPoi = null;

    /**
     * Non-null only between startCountDownTimer, when the countdown is enabled, and
     * cancelCountDownTimer.
     */
    public CountDownTimer pickupTimer = null;

    /**
     * Assigned in onStart by casting the OrderNavInfo. getCurrentLocation with no pickupPoi,
     * getEndLatLng, buildRouteMarkers and updateRouteDisplay dereference it unchecked, so they
     * need a non-null info from onStart.
     */
    public PickupNavInfo navView;

    public TripOrderPresenter orderView;

    /**
     * Created in onStart and destroyed and nulled in onStop; every use null-checks it because
     * listener callbacks can arrive after teardown.
     */
    public PassengerManager routeLayer;

    /**
     * Built lazily by getOrderContract and dropped in onStop, so the next call wraps the
     * presenter's current contract proxy.
     */
    public ContractAdapter contractAdapter;

    /**
     * -1 means no remaining distance has arrived yet through setTrafficLevel; isLeftDisAllowed
     * treats that as not allowed when a limit is configured.
     */
    public int leftDis = -1;

    public PassengerInfoHolder.PassengerLocationListener passengerLocationListener = new PassengerInfoHolder.PassengerLocationListener() {
        @Override
        public void onPassengerLocationChange(List<PassengerLocation> mVectors) {
            // The stop check comes first so that location pushes arriving after navigation stopped
            // are logged and ignored.
            if (isStopNav()) {
                MapRouterLog.logInfo(LOG_TAG,
                        "onPassengerLocationChange, but is isStopNav, return");
                return;
            }
            // A null or empty list returns before any passenger logging or reporting happens.
            if (mVectors == null || mVectors.size() <= 0) {
                return;
            }
            DriverNavConfig.logPassengerLocation(navView, "pickup", orderId);
            DriverNavConfig.logPassengerArrival(navView, "pickup", orderId);
            DriverNavConfig.reportPassengerInfo(mVectors, orderId, false);
            // routeLayer and navigationPresenter can be null here after onStop, so both are
            // checked before use.
            if (mVectors.isEmpty() || routeLayer == null ||
                    navigationPresenter == null) {
                return;
            }
            // Hands the passenger points to the layer together with the pickup location and the
            // presenter's route-visibility and onboard flags.
            routeLayer.getPassengerPoints(mVectors, getCurrentLocation(),
                    navigationPresenter.isPassengerRouteVisible(),
                    navigationPresenter.isPassengerOnboard(),
                    orderId);
            // The camera is re-fitted only outside nav mode and while auto-zoom has not been
            // paused by setNavMode(true).
            if (!isNavMode() && !autoZoomPaused) {
                clearRoute();
            }
        }
    };

    /**
     * The panel must actually be a TripOrderPresenter; any other OrderPanel fails the cast here.
     */
    public PickupBusinessPresenter(BaseOrderContract.OrderPanel view, String orderId, int type) {
        super(view, orderId, type);
        this.orderView = (TripOrderPresenter) view;
    }

    /**
     * Nulling after cancel makes a second call a no-op.
     */
    private void cancelCountDownTimer() {
        if (pickupTimer != null) {
            pickupTimer.cancel();
            pickupTimer = null;
        }
    }

    /**
     * Runs 10 s with 1 s ticks that do nothing. Only onFinish matters: it reports a pickup timeout
     * with "yes" or "no" depending on isFinished at that moment.
     */
    private void startCountDownTimer() {
        if (DriverNavConfig.isCountdownEnabled()) {
            pickupTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    NavAnalytics.reportPickupTimeout("pickup",
                            isFinished ? "yes" : "no", orderId);
                }
            }.start();
        }
    }

    /**
     * Counts as ready only when a context exists, the setting manager's nav state equals 101 and
     * auto-start is enabled.
     */
    private boolean isOrderStateReady() {
        return context != null && MapSettingManager.getInstance(context).getNavState() == 101
                    && MapSettingManager.getInstance(context).isAutoStartEnabled();
    }

    @Override
    public void startNavigation(boolean start) {
        // With true, pre-order navigation never starts. An active route or a ready order state
        // starts final navigation, and otherwise nothing happens. With false, startFinalNav still
        // runs, flagged as not a button click and without these checks.
        if (start) {
            if (isPreOrderNav()) {
                MapRouterLog.logInfo(LOG_TAG, "isPreOrder, not go startFinalNav");
                return;
            }
            if (isRouteActive()) {
                startFinalNav(true);
            } else if (isOrderStateReady()) {
                startFinalNav(true);
            }
        } else {
            startFinalNav(false);
        }
    }

    @Override
    public int getRouteState() {
        return NavSource.NORMAL_NAV.getValue();
    }

    @Override
    public boolean stopNavigation() {
        // Reports whether backup navigation could be started from the pickup location and name.
        return DriverNavHelper.tryStartBackupNavi(context, getCurrentLocation(), getStartPointName(), true);
    }

    @Override
    public LatLng getCurrentLocation() {
        // Uses the pickup POI's point when present, otherwise converts navView's start point.
        return pickupPoi != null && pickupPoi.point != null ?
                pickupPoi.point : toLatLng(navView.getStartPoint());
    }

    @Override
    public NaviPoi getNaviPoi() {
        return pickupPoi != null ? pickupPoi : toNaviPoi(navView.getStartPoint());
    }

    @Override
    public List<MapElement> getRoutePoints() {
        // The car marker comes first, then all passenger markers; clearRoute fits the camera
        // around this list.
        List<MapElement> mapObjects = new ArrayList<>();
        if (markerPresenter != null && markerPresenter.getCarMarker() != null) {
            mapObjects.add(markerPresenter.getCarMarker());
        }
        if (routeLayer != null) {
            mapObjects.addAll(routeLayer.getPassengerMarkers());
        }

        return mapObjects;
    }

    @Override
    public int getDefaultBottomMargin() {
        return 1;
    }

    @Override
    public void updateRouteSummary(RouteDetails routeDetails) {
        // Only the recommended route's summary is pushed to navView; other routes are ignored.
        if (navView != null && routeDetails != null
                && routeDetails.isRecommended()) {
            navView.setRouteSummary(routeDetails.getRouteSummary());
        }
    }

    @Override
    public NavTarget getNavTarget() {
        // Builds the target from pickupPoi's point, name and uid, or falls back to the converted
        // start point.
        return pickupPoi != null && pickupPoi.point != null ?
                new NavTarget(pickupPoi.point, pickupPoi.name, pickupPoi.uid) :
                toPoiInfo(navView.getStartPoint());
    }

    public final void forceNavigateToDidi() {
        if (context != null) {
            playVoiceMessage(MapUtils.createDestinationModel(context.getResources().
                    getString(R.string.map_nav_force_to_didi_by_pick)));
        }
    }

    public final void navigateWithRoute(boolean isButtonClick, String naviPath) {
        // The Didi and third-party branches behave identically: a voice prompt, full in-app
        // navigation and a path report. Any other path value goes to startRouteNavigation with the
        // target's position and name, and nothing is reported.
        if (NavRouteUtils.isDidiPath(naviPath)) {
            forceNavigateToDidi();
            changeToFullNav(isButtonClick);
            NavAnalytics.reportNavPath(orderId, naviPath);
        } else if (NavRouteUtils.isThirdPartyPath(naviPath)) {
            forceNavigateToDidi();
            changeToFullNav(isButtonClick);
            NavAnalytics.reportNavPath(orderId, naviPath);
        } else {
            NavTarget navTarget = getNavTarget();
            if (navTarget != null) {
                NavRouteUtils.startRouteNavigation(context, naviPath, navTarget.getPosition(),
                        navTarget.getName(), isButtonClick, orderId);
            }
        }
    }

    /**
     * Resolution order: an active route goes straight to full navigation. Otherwise a saved nav
     * path is honoured only if it is non-empty and was saved for this same order id, with "local"
     * meaning in-app navigation. Without such a path, online mode opens the order-based settings
     * flow, local mode starts full navigation, and any other mode uses the general nav-path
     * setting.
     */
    public final void startFinalNav(boolean isButtonClick) {
        if (isRouteActive()) {
            changeToFullNav(isButtonClick);
        } else {
            String navPath1 = MapSettingManager.getInstance(context).getNavPathForOrder();
            String hawiiPathOrderId = MapSettingManager.getInstance(context).getNavPathOrderId();

            MapRouterLog.logInfo(LOG_TAG, "startFinalNav navPathForOrder=" + navPath1 +
                    " navPathOrderId=" + hawiiPathOrderId + " orderId=" + orderId);

            // TextUtils.equals tolerates a null saved order id, which simply fails the match and
            // falls through to the environment choice.
            if (!TextUtils.isEmpty(navPath1) && TextUtils.equals(hawiiPathOrderId, orderId)) {
                if (TextUtils.equals("local", navPath1)) {
                    MapRouterLog.logInfo(LOG_TAG, "choonse LOCAL_NAVI form navi detail...");
                    changeToFullNav(isButtonClick);
                } else {
                    navigateWithRoute(isButtonClick, navPath1);
                }
            } else {
                if (isOnlineEnvironment()) {
                    DriverSettingFunctions.startNavigationByOrder(context, orderId, isButtonClick, false);
                } else if (isLocalEnvironment()) {
                    changeToFullNav(isButtonClick);
                } else {
                    String naviPath = SettingStore.getInstance().getNavPathSetting(context);
                    navigateWithRoute(isButtonClick, naviPath);
                }
            }
        }
    }

    /**
     * Prefers the startName field, then the start point's poiName, and otherwise returns the empty
     * string.
     */
    public final String getStartPointName() {
        String startName = "";
        if (!TextUtils.isEmpty(this.startName)) {
            startName = this.startName;
        } else if (navView != null && navView.getStartPoint() != null) {
            startName = navView.getStartPoint().poiName;
        }
        return startName;
    }

    @Override
    public LatLng getDestination() {
        // Returns the device's current location, not the pickup point; getMyLocationPoi and the
        // replan calls use it as the route origin.
        return MapUtils.getCurrentLatLng(context);
    }

    public final LatLng getEndLatLng() {
        return toLatLng(navView.getEndPoint());
    }

    /**
     * Builds one marker per non-null waypoint at zIndex 99, matching the start marker. With no
     * waypoints it returns null rather than an empty list.
     */
    public final List<MarkerItem> buildRouteMarkers() {
        List<WayPoint> waypoints = navView.getWayPoints();
        if (waypoints != null && waypoints.size() > 0) {
            List<MarkerItem> markerItems = new ArrayList<>();
            for (int i = 0; i < waypoints.size(); i++) {
                WayPoint waypoint = waypoints.get(i);
                if (waypoint != null) {
                    MarkerItem item = new MarkerItem();
                    item.position = toMapLatLng(waypoint.pointLatLng);
                    item.modes = waypoint.pointPosition;
                    item.zIndex = 99;
                    item.resId = waypoint.resId;
                    markerItems.add(item);
                }
            }
            return markerItems;
        }
        return null;
    }

    /**
     * A limit of zero or less disables the check. With a limit of 500: leftDis 300 gives true, 800
     * gives false, and -1 (not yet reported) gives false.
     */
    public final boolean isLeftDisAllowed() {
        boolean defaultAllow = true;
        int code = DriverNavConfig.getLeftDisLimit();
        boolean leftDisAllow;
        if (code <= 0) {
            leftDisAllow = defaultAllow;
        } else if (this.leftDis == -1) {
            leftDisAllow = false;
        } else {
            leftDisAllow = leftDis <= code;
        }
        return leftDisAllow;
    }

    /**
     * Measures from the pickup location to endPoint, or to the device location when endPoint is
     * null. If either location is missing, distance stays 0 and the check passes. Example: 120.9 m
     * truncates to 120, which is allowed when the arrival distance is 200.
     */
    public final boolean isDistanceAllowed(LatLng endPoint) {
        boolean isAllowed = false;
        int distance = 0;
        LatLng latLng = getCurrentLocation();
        if (latLng != null) {
            if (endPoint == null) {
                LatLng myLocation = MapUtils.getCurrentLatLng(context);
                distance = myLocation == null ? 0 :
                        (int) MapUtils.getDistanceMeters(latLng.longitude, latLng.latitude,
                                myLocation.longitude, myLocation.latitude);
            } else {
                distance = (int) MapUtils.getDistanceMeters(latLng.longitude, latLng.latitude,
                        endPoint.longitude, endPoint.latitude);
            }
        }

        int arrdv_distance = DriverNavConfig.getArrivalDistance();
        isAllowed = distance <= arrdv_distance;
        MapRouterLog.logInfo(LOG_TAG, "isDistanceAllow:leftDis=" + distance + ", "
                + "arrdv_distance=" + arrdv_distance + ", " + isAllowed);

        return isAllowed;
    }

    /**
     * Arrival is forwarded to the driver side only when context exists, the NG pilot is enabled
     * and the distance check passes; debug toasts mark either outcome when enabled.
     */
    public final void passArriveDestToDriver(LatLng endPoint) {
        MapRouterLog.logInfo(LOG_TAG, "passArriveDestToDriver: ");
        if (context != null && isNgPilotEnabled() && isDistanceAllowed(endPoint)) {
            if (NavConfig.isTtsToastShown()) {
                ToastUtils.showDebugToast(context, "OKOKOK回调给司机端了");
            }
            MapRouterLog.logInfo(LOG_TAG, "passArriveDestToDriver: to driver");
            navView.onArriveDest(orderId);
        } else {
            MapRouterLog.logInfo(LOG_TAG, "not passArriveDestToDriver: to driver");
            if (NavConfig.isTtsToastShown()) {
                ToastUtils.showDebugToast(context, "NONONO没法回调给司机端了");
            }
        }
    }

    @Override
    public void updateVehicleMarker(boolean isSuccess, LatLng end) {
        // navView is told navigation finished in every case. Success with an end point runs the
        // arrival check, and failure plays the finish voice, which needs a non-null context.
        if (navView != null) {
            navView.onNavFinish();
        }
        if (isSuccess) {
            if (end != null) {
                passArriveDestToDriver(end);
            }
        } else {
            playVoiceMessage(new VoiceMessage(context.getResources().getString(R.string.nav_finish_text)));
        }
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo mni) {
        if (navView != null) {
            navView.updateSpeed(mni);
        }
    }

    @Override
    public void updateCounters(int remainingTime, int remainingDistance) {
        if (navView != null) {
            navView.updateRemain(remainingTime, remainingDistance);
        }
    }

    @Override
    public void playVoiceMessage(VoiceMessage message) {
        if (message != null) {
            VoicePlayer.play(message);
        }
    }

    @Override
    public void changeToFullNav(boolean showToast) {
        // Local navigation is tried first, then backup navigation when isHitNaviBackupAPlus is
        // set. If either starts, the method returns before super.changeToFullNav, so
        // onFullNavStart is not called.
        if (navView == null) {
            return;
        }
        if (DriverNavHelper.tryStartLocalNavi(context, getCurrentLocation(), getStartPointName(), true)) {
            return;
        }
        if (isHitNaviBackupAPlus &&
                DriverNavHelper.tryStartBackupNavi(context, getCurrentLocation(), getStartPointName(), true)) {
            return;
        }
        if (isReportEnabled) {
            NavAnalytics.reportNavDetail(context, orderId, "1");
        }
        super.changeToFullNav(showToast);
        navView.onFullNavStart();
        MapRouterLog.logDebug(LOG_TAG, "MapNaviDailyDataControl.isOpenCollection():" + MapNaviDailyDataControl.isOpenCollection());
    }

    /**
     * False whenever navView is not yet set.
     */
    public final boolean isRouteActive() {
        return navView != null && navView.isNavActive();
    }

    public final boolean isPreOrderNav() {
        return navView != null && navView.isPreOrder();
    }

    /**
     * Requires the switch on, type "NG" and flag "1". The isEmpty checks run before equals, so a
     * null type or flag yields false instead of throwing.
     */
    public final boolean isNgPilotEnabled() {
        return DriverNavConfig.isNgPilotSwitchOn() && !TextUtils.isEmpty(DriverNavConfig.getNgPilotType()) &&
                !TextUtils.isEmpty(DriverNavConfig.getNgPilotFlag()) && DriverNavConfig.getNgPilotType().equals("NG") &&
                DriverNavConfig.getNgPilotFlag().equals("1");
    }

    @Override
    public void onStart(OrderNavInfo info) {
        // The cast assumes the pickup variant of OrderNavInfo. If info is null, routeLayer is
        // still built, but pickupPoi and startName stay unset.
        this.navView = (PickupNavInfo) info;
        routeLayer = new PassengerManager(context, 1, DriverNavConfig.getMap(info),
                DriverNavConfig.getNaviConfig(info), orderPanel, orderId);
        if (navView != null && navView.getStartPoint() != null) {
            pickupPoi = toNaviPoi(navView.getStartPoint());
            startName = navView.getStartPoint().poiName;
        }
        OmegaExtParams.setSourcePage(1);
        NavAnalytics.setOrderPathType(orderId, "pick");
        NavAnalytics.reportNavStart(context, orderId, 1);
        // navView, routeLayer and pickupPoi are all assigned before super.onStart runs. The timer
        // and location listener are added only after it.
        super.onStart(info);
        startCountDownTimer();
        routeLayer.addLocationListener(LOG_TAG + "-onStart", passengerLocationListener);
        MapRouterLog.logInfo(LOG_TAG, "onStart()");
    }

    @Override
    public void updateRouteDisplay(LatLng endPoint, List<NavigationNodeDescriptor> mNavigationNodes, String vid) {
        MapRouterLog.logInfo(LOG_TAG, "addMarker, latLng:" + endPoint
                + ", wayPoints:" + mNavigationNodes + ", recommendInfo:" + vid);
        // The guideline destination and the start marker both use endPoint, and the marker shares
        // zIndex 99 with the waypoint markers.
        navigationPresenter.setGuidelineDest(endPoint);

        markerPresenter.showDefaultStartMarker(endPoint, 99);
        markerPresenter.showPassengerMarkers(buildRouteMarkers());

        // The guide info uses navView's end point with its uid cleared.
        if (navView.getEndPoint() != null)  {
            NaviPoi guideDest = toNaviPoi(navView.getEndPoint());
            guideDest.uid = null;
            navigationPresenter.setGuideInfo(guideDest, null);
        }

        if (routeLayer != null) {
            routeLayer.onNavStateChanged(navView, true, endPoint);
        }
    }

    @Override
    public void setTrafficLevel(int leftDis) {
        // Stored for isLeftDisAllowed and forwarded to navView. The listener is registered again
        // under a tag distinct from the one used in onStart.
        this.leftDis = leftDis;
        if (navView != null) {
            navView.setLeftDistance(leftDis);
        }
        if (routeLayer != null) {
            routeLayer.addLocationListener(LOG_TAG + "-onLeftDis", passengerLocationListener);
        }
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public String getOrderId() {
        // Returns the fixed string "pick_up", not the orderId field used by the analytics calls.
        return "pick_up";
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        return null;
    }

    @Override
    public BaseOrderContract.OrderContract getOrderContract() {
        // Wraps the navigation presenter's contract proxy once and reuses it until onStop clears
        // it.
        if (contractAdapter == null) {
            contractAdapter = new ContractAdapter(navigationPresenter.getContractProxy());
        }
        return contractAdapter;
    }

    @Override
    public void onRouteChanged(int mExactLocation) {
        // After the base handling, the camera is re-fitted and the analytics navigation cache is
        // cleared.
        super.onRouteChanged(mExactLocation);
        clearRoute();
        NavAnalytics.clearNavCache();
    }

    @Override
    public void onStop() {
        // Teardown order: the timer and passenger layer go first, then the navigation callback is
        // detached, and super.onStop runs last. Callbacks fired later are dropped by the
        // listener's stop check.
        pickupPoi = null;
        // The analytics trace is reset and then cancelled for this order before local state is
        // torn down.
        NavAnalytics.resetNavTrace();
        NavAnalytics.cancelNavTrace(orderId);
        cancelCountDownTimer();
        if (routeLayer != null) {
            routeLayer.destroyPassenger();
            routeLayer = null;
        }
        if (navigationPresenter != null) {
            navigationPresenter.setNavigationCallback(null);
        }
        contractAdapter = null;
        super.onStop();
        MapRouterLog.logInfo(LOG_TAG, "onStop()");
    }

    /**
     * Holds the checker that isAutoRouteEnabled delegates to, with the navigation presenter,
     * context and order id.
     */
    public final AutoRouteChecker helper = new AutoRouteChecker();

    @Override
    public boolean isAutoRouteEnabled() {
        return helper.check(navigationPresenter, context, orderId);
    }

    @Override
    public boolean isPickup() {
        return true;
    }

    @Override
    public void clearRoute() {
        // Despite its name, this re-fits the camera: it applies the best-view padding and zooms to
        // the car and passenger markers plus the passenger route points, which are null once
        // routeLayer is gone.
        MapRouterLog.logInfo(LOG_TAG, "zoomToBestView topMargin:" + topMargin
                + " bottomMargin:" + bottomMargin);
        if (navigationPresenter != null) {
            List points = routeLayer != null ? routeLayer.getPassengerRoutePoints() : null;
            navigationPresenter.setBestViewPadding(lightZoomLevel, sideMargin, topMargin, bottomMargin);
            navigationPresenter.zoomToLeftRoute(getRoutePoints(), points, -1);
        }
    }

    @Override
    public void refreshRoute() {
        // Initialises the passenger marker drawer with the map and the style derived from navView,
        // when the layer exists.
        if (routeLayer != null) {
            routeLayer.initPsgMarkerDrawer(map,
                    DriverNavConfig.getPassengerMarkerStyle(navView));
        }
        NavigationSession.setDynamicRouteOpen(true);
        navigationPresenter.setPassPointNavMode(0);
        // The overview is offered only while no route is active.
        navigationPresenter.setOverviewEnabled(!isRouteActive());

        navigationPresenter.setNavigationCallback(new DiDiNavigationContract.Presenter.NavigationCallback() {
            @Override
            public void onNavFailed(String vid) {
            }

            @Override
            public void onPassCrossing() {
                MapRouterLog.logInfo(LOG_TAG, "onPassCrossing");
                VoicePlayer.playOnPassCrossing();
            }

            @Override
            public void onVoiceMessage(VoiceMessage message) {
                // Type 17 messages are reported as passenger-link events with the current link id.
                // Once the passenger is onboard every message plays; before that, only messages
                // with play mode 1 play.
                if (message != null && message.getType() == 17) {
                    NavAnalytics.reportPassengerLink(orderId,
                            navigationPresenter == null ? "" : navigationPresenter.getLinkId(),
                            message.getText(), "pickup");
                }
                if (navigationPresenter.isPassengerOnboard()) {
                    playVoiceMessage(message);
                } else if (message != null && message.getPlayMode() == 1) {
                    playVoiceMessage(message);
                }
            }
        });

        navigationPresenter.setVisibilityCallback(new DiDiNavigationContract.Presenter.BooleanCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Keeps the passenger layer's visibility in step with the presenter's visibility
                // changes.
                if (routeLayer != null) {
                    routeLayer.setVisibility(visible);
                }
            }
        });
    }

    @Override
    public void setNavMode(boolean exit) {
        // Nothing happens without a panel. Exiting shows the panel in mode 2, pauses delayed
        // messages and sets autoZoomPaused, which also stops the listener's re-zoom. Entering
        // while not paused schedules the route timeout and shows mode 1 only if auto-zoom is not
        // paused.
        if (orderPanel == null) {
            return;
        }
        if (exit) {
            orderPanel.showPanel(true, 2);
            pauseDelayedMessage();
            autoZoomPaused = true;
        } else if (!isPaused) {
            scheduleRouteTimeout();
            if (!autoZoomPaused) {
                orderPanel.showPanel(false, 1);
            }
        }
    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> nodes) {
        // Puts the presenter into route-updating and dynamic-route state with route index -1, and
        // copies the guide-line setting into the session.
        navigationPresenter.setRouteUpdating(true);
        NavigationSession.setShowLaneHovGray(true);
        navigationPresenter.setDynamicRouteState(true);
        navigationPresenter.setRouteIndex(-1);
        NavigationSession.setGuideLineOpen(MapSettingManager.getInstance(context).isGuideLineOpen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        // A passenger-chosen destination marks destModified, becomes the new pickup POI and name,
        // updates the panel with a waiting tip and triggers a replan from the device location.
        if (event != null && event.getDestination() != null) {
            destModified = true;
            NavTarget destination = event.getDestination();
            if (destination != null && destination.getPosition() != null) {
                NavAnalytics.setOrderPathType(orderId, "pick");
                startName = destination.getName();
                pickupPoi = navTargetToPoi(destination);
                orderPanel.setDestName(startName);
                orderPanel.showTips(context.getResources().getString(R.string.nav_wait_normal_route));
                navigationPresenter.replanRoute(getMyLocationPoi(), pickupPoi, getRouteParams(),
                        event.getExtraInfo(), routeCallback);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // The event's auto-start flag is passed on as startFinalNav's button-click flag.
        if (context == null || event == null) {
            return;
        }
        startFinalNav(event.isAutoStart());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (orderPanel == null) {
            return;
        }
        // A visible message view hides the loading indicator; a null or invisible event shows it.
        if (event != null && event.isVisible()) {
            orderPanel.hideLoading();
        } else {
            orderPanel.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NavDetailEvent event) {
        DriverSettingFunctions.openNavDetail(context, orderId, false, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(PassengerMultiRoutesEvent event) {
        // Non-empty route data is stored first. A config flag then picks a fresh multi-route
        // request from the device location to the pickup target, or a refresh of the existing
        // routes.
        if (event != null && !TextUtils.isEmpty(event.getRouteData())) {
            navigationPresenter.setMultiRouteData(event.getRouteData());
            if (NavConfig.isMultiRouteRequestEnabled()) {
                navigationPresenter.requestMultiRoutes(getMyLocationPoi(), getNaviPoi(), routeCallback);
            } else {
                navigationPresenter.refreshMultiRoutes(routeCallback);
            }
        }
    }

    @Override
    public NaviPoi getMyLocationPoi() {
        // Only the point is set, from getDestination; the POI's other fields keep their defaults.
        NaviPoi poi = new NaviPoi();
        poi.point = getDestination();
        return poi;
    }

    @Override
    public TripTypeEnum getTripType() {
        return TripTypeEnum.PICKUP;
    }
}
