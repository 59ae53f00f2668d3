/*
 * Runs the send-off trip order on top of the base order presenter. onStart takes the router params
 * as SendoffRouterParams, records the destination, tip times, timing values and the normal-send
 * toggle. Later traffic, speed, counter, route-summary and pass-point callbacks are forwarded into
 * that navRoute. Voice output goes through broadTts, which drops messages until resumeTime
 * milliseconds after startTime unless noNeedWait or isGot has been set. Opening navigation picks
 * in-app full navigation or a third-party app from the order's nav path, mandatory-local flag,
 * pass points and environment, while EventBus events replace the destination and request new
 * routes. Several methods read navRoute without a null check, so onStart must have run before
 * them.
 */
package sendoff;

import android.os.CountDownTimer;
import android.text.TextUtils;

import navsetting.NavSettings;
import ca.RouteDetails;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.NavChecker;
import com.didi.mapbizinterface.protobuf.AppPage;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DriverConfigUtil;
import com.didi.nav.sdk.driver.utils.DriverNavFlags;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didi.nav.sdk.driver.utils.NavBackupChecker;
import com.didi.nav.sdk.driver.utils.ThirdNavHelper;
import com.didi.nav.sdk.driver.utils.TipTimesUtil;
import com.didi.nav.sdk.driver.xorder.XOrderView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapNaviDailyDataControl;
import com.didichuxing.map.maprouter.sdk.base.PassPoint;
import com.didichuxing.map.maprouter.sdk.base.RouterParams;
import com.didichuxing.map.maprouter.sdk.base.SendoffRouterParams;

import navdata.MarkerPoint;
import navdata.PoiInfo;
import d8.VoiceMessage;

import h0.VoiceTask;

import pagestate.ComponentStarter;

import voice.VoiceBroadcaster;

import routerutils.DriverConfig;
import n8.MapRouterLog;
import routerutils.MapUtils;

import feelabel.FeeLabelPresenter;

import feedata.FeeLabelData;

import ordersetting.OrderSettings;

import routeinfo.RouteInfo;

import navevent.FeeLabelEvent;
import navevent.ModifyDestinationEvent;
import navevent.ModifyDestinationOrderEvent;
import navevent.MsgViewEvent;
import navevent.NavDetailEvent;
import navevent.OpenNavEvent;
import navevent.PassengerMultiRoutesEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 送驾行程的订单业务 Presenter
 */
public class SendoffBusinessPresenter extends BaseOrderBusinessPresenter
        implements RouteRequestCallback.Listener, IVehicleMove {

    public static final String TAG = "SendoffBusinessPresenter";

    /**
     * Read from DriverConfigUtil in onStart and measured in milliseconds from startTime by
     * broadTts.
     */
    public int resumeTime;     // 需要等待多长时间之后才允许播报.
    public int waitTime;
    /**
     * Wall-clock milliseconds taken in onStart after super.onStart; the start of the voice
     * hold-back window.
     */
    public long startTime;
    /**
     * Set by onEventNoOpTask; once true, broadTts speaks immediately whatever the elapsed time.
     */
    public boolean isGot;
    /**
     * Makes trackSpeech fire only for the first message passed to broadTts, even if that message
     * is then held back.
     */
    public boolean hasBroadcast;
    /**
     * Set by notifyNoWaitResume; lifts the resumeTime hold-back in broadTts.
     */
    public boolean noNeedWait;
    /**
     * Built lazily by getOrderContract and set to null in onStop, so the next call after a stop
     * builds a new one.
     */
    public OrderBusinessContract orderBusiness;
    /**
     * Assigned in onStart; the source of start, end and pass points whenever destinationPoi is not
     * set.
     */
    public SendoffRouterParams navRoute = null;
    /**
     * Non-null only while a timer started by startTripTimer has not been cancelled.
     */
    public CountDownTimer tripTimer = null;
    /**
     * Created in onEventNoOp when the order supports fee labels, cleared and dropped in onStop.
     */
    public FeeLabelPresenter feeLabelPresenter;
    /**
     * Together with a non-null feeLabelPresenter, gates fee-label updates in onFeeLabelEvent.
     */
    public boolean feeLabelEnabled = false;
    /**
     * When set, overrides the navRoute end point in getNaviPoi, getDestTarget, getCurrentLocation
     * and updateRouteDisplay; replaced by destination-change events and cleared in onStop.
     */
    public NaviPoi destinationPoi = null;
    /**
     * Decided once from the view type; only refreshRoute reads it, to apply the avoid-jam
     * experiment.
     */
    public boolean isXOrder = false;
    /**
     * Loaded in onStart; isRouteRefreshEnabled returns false while it is null.
     */
    public IToggle normalSendToggle;

    public SendoffBusinessPresenter(BaseOrderContract.OrderView orderView, String orderId, int entry) {
        super(orderView, orderId, entry);
        isXOrder = orderView instanceof XOrderView;
    }

    private void startTripTimer() {
        if (DriverConfigUtil.isTimerEnabled()) {
            // Runs 10 s with 1 s ticks that do nothing; only the finish matters, reporting whether
            // isFinished was true after ten seconds.
            tripTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    NavAnalytics.trackEvent("trip", isFinished ? "yes" : "no", orderId);
                }
            }.start();
        }
    }

    /**
     * False when there is no activity, so startNavigation from the page entry does nothing in that
     * case.
     */
    private boolean canAutoStart() {
        return activity != null
                && OrderSettings.getInstance().isAutoStartEnabled(activity);
    }

    private boolean hasPassPoints() {
        return navRoute != null && navRoute.hasPassPoints();
    }

    private void cancelTripTimer() {
        // Nulling the reference makes a second call a no-op.
        if (tripTimer != null) {
            tripTimer.cancel();
            tripTimer = null;
        }
    }

    private void resetPendingState() {

    }

    @Override
    public void updateNodeDescriptors(List<NavigationNodeDescriptor> nodeDescriptors) {
        NavSettings.setShowLaneHovGray(false);
        navigationPresenter.setDynamicRouteState(true);
        navigationPresenter.setRouteIndex(-1);
        NavSettings.setGuideLineOpen(NavChecker.getInstance(activity).isGuideLineOpen());
        navigationPresenter.setRouteVisible(true);
    }

    /**
     * Uses the planned start point from navRoute, unlike getStartLatLngOrDefault, which prefers
     * the device location; needs navRoute to be set.
     */
    public final LatLng getStartLatLng() {
        return toLatLng(navRoute.getStartPoint());
    }

    @Override
    public void refreshRoute() {
        NavSettings.setDynamicRouteOpen(true);
        if (isXOrder) {
            // For X orders, avoid-jam is switched on only when the toggle allows it and the
            // experiment group is exactly 1; a null or other group leaves the setting as it was.
            IToggle toggle = Apollo.getToggle("driver_light_avoid_jam_pop_exp");
            if (toggle.allow()) {
                Integer group = toggle.getExperiment().getParam("group", 0);
                MapRouterLog.logInfo(TAG, "driver_light_avoid_jam_pop_exp not allow group=" + group);
                if (group != null && group == 1) {
                    navigationPresenter.setAvoidJamEnabled(true);
                }
            } else {
                MapRouterLog.logInfo(TAG, "driver_light_avoid_jam_pop_exp not allow");
            }
        }
        navigationPresenter.setPassPointNavMode(0);
        // The end point marker is hidden when the route has pass points.
        navigationPresenter.setEndPointVisible(!hasPassPoints());
        navigationPresenter.setOnOrderTravel(true);
        navigationPresenter.setNavigationCallback(new DiDiNavigationContract.NavigationController.NavigationCallback() {

            @Override
            public void onVoiceMessage(VoiceMessage message) {
                // Type 17 messages are reported with the current link id, or an empty id when the
                // navigation presenter is gone.
                if (message != null && message.getType() == 17) {
                    NavAnalytics.reportOrderEvent(orderId,
                            navigationPresenter == null ? "" : navigationPresenter.getLinkId(),
                            message.getEventId(), "send");
                }
                // In full navigation mode every message is passed on; otherwise only priority 1
                // messages are. Both paths still go through the hold-back in broadTts.
                if (navigationPresenter.isFullNavMode()) {
                    broadTts(message);
                } else if (message.getPriority() == 1) {
                    broadTts(message);
                }
            }

            @Override
            public void onPassPointChanged(String title) {
            }

            @Override
            public void onPassCrossing() {
                MapRouterLog.logInfo(TAG, "onPassCrossing");
                // Crossing stops all speech currently queued or playing.
                VoiceBroadcaster.stopAll();
            }

        });
        // Each pass-point callback forwards to navRoute with the first pass point, which may be
        // null; nothing happens before onStart sets navRoute.
        navigationPresenter.setPassPointCallback(new DiDiNavigationContract.NavigationController.PassPointCallback() {
            @Override
            public void onVerifyShown() {
                if (navRoute != null) {
                    MapRouterLog.logInfo(TAG, "onShowPassPointVerify threshold: true");
                    navRoute.onPassPointVerify(getFirstRouteNode(), true);
                }
            }

            @Override
            public void onVerifyHidden() {
                if (navRoute != null) {
                    MapRouterLog.logInfo(TAG, "onShowPassPointVerify threshold: false");
                    navRoute.onPassPointVerify(getFirstRouteNode(), false);
                }
            }

            @Override
            public void onPassPassed(String uid, NavArrivedEventBackInfo arrivedInfo) {
                if (navRoute != null) {
                    MapRouterLog.logInfo(TAG, "onPassPassed");
                    navRoute.onPassPointPassed(getFirstRouteNode());
                }
            }
        });
    }

    /**
     * Returns null when there is no route or the pass-point list is null or empty.
     */
    public final PassPoint getFirstRouteNode() {
        if (navRoute !=null) {
            List<PassPoint> list = navRoute.getPassPoints();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Builds one marker per descriptor, with position from the descriptor (left null for a null
     * descriptor), and returns null for a null or empty list. Mode and icon come from the pass
     * point at the same index only when both lists have the same size; for example 2 descriptors
     * and 3 pass points give markers with positions only. Needs navRoute when the list is
     * non-empty.
     */
    public final List<MarkerPoint> buildMarkerPoints(List<NavigationNodeDescriptor> nodeDescriptors) {
        List<MarkerPoint> markers = null;
        if (nodeDescriptors != null && nodeDescriptors.size() > 0) {
            markers = new ArrayList<>();
            List<PassPoint> pointList = navRoute.getPassPoints();
            for (int i = 0; i < nodeDescriptors.size(); i++) {
                NavigationNodeDescriptor nodeDescriptor = nodeDescriptors.get(i);
                MarkerPoint marker = new MarkerPoint();
                if (nodeDescriptor != null) {
                    marker.position = nodeDescriptor.targetPoint;
                }
                if (pointList != null && pointList.size() == nodeDescriptors.size()) {
                    PassPoint pointResult = pointList.get(i);
                    marker.modes = pointResult.pointPosition;
                    marker.resId = pointResult.resId;
                }
                // 99 is higher than the 98 that updateRouteDisplay gives the start marker.
                marker.zIndex = 99;
                markers.add(marker);
            }
        }
        return markers;
    }

    public final List<LatLng> getEndLatLngs() {
        // Never returns null; the list is empty when no end point is known.
        List<LatLng> endLatLngs = new ArrayList<>();
        if (navRoute != null && navRoute.getEndPoint() != null) {
            endLatLngs.add(toLatLng(navRoute.getEndPoint()));
        }
        return endLatLngs;
    }

    /**
     * Prefers the last known device location; only when that is unavailable does it fall back to
     * the navRoute start, reporting the fallback when reportDefault is true.
     */
    public final LatLng getStartLatLngOrDefault(boolean reportDefault) {
        LatLng latLng = MapUtils.locationToLatLng(DIDILocationManager.getInstance(activity)
                .getLastKnownLocation());
        if (latLng != null) {
            return latLng;
        }
        if (reportDefault) {
            NavAnalytics.trackDefaultStartLatLng(orderId);
            MapRouterLog.logInfo(TAG, "getStartLatLng use default latlng");
        }
        return toLatLng(navRoute.getStartPoint());
    }

    @Override
    public boolean isRouteReady() {
        return true;
    }

    @Override
    public boolean isNavigating() {
        return true;
    }

    /**
     * After this, broadTts no longer waits for the resume window.
     */
    public void notifyNoWaitResume() {
        NavAnalytics.trackNoNeedWait(orderId);
        MapRouterLog.logInfo(TAG, "notifyMapNoNeedToWaitResumeVoiceTimeInSendoff");
        noNeedWait = true;
    }

    @Override
    public boolean isRouteRefreshEnabled() {
        IToggle toggle = normalSendToggle;
        if (toggle != null && toggle.allow()
                && toggle.getExperiment().getIntValue("normal_send", Integer.valueOf(0)) != 0) {
            String bizType = "" + RouteInfo.getInstance().getBizType();
            String bizTypeList = toggle.getExperiment().getStringValue("bizType", "");
            if (!TextUtils.isEmpty(bizTypeList)) {
                String[] bizTypeArr = bizTypeList.split(",");
                if (bizTypeArr != null && bizTypeArr.length > 0) {
                    for (String biz : bizTypeArr) {
                        if (TextUtils.equals(bizType, biz)) {
                            MapRouterLog.logInfo(TAG, "needIncreasePlayPriority hint Biz=" + biz);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPresenterStart() {
        super.onPresenterStart();
        // Puts the route end marker at the last entry of the inherited routePoints; with no
        // entries only a failure is logged.
        if (routePoints != null && routePoints.size() > 0) {
            LatLng latLng = routePoints.get(Math.max(routePoints.size() - 1, 0));
            MapRouterLog.logInfo(TAG, "notifyOffRouteSuccess, ok, latLng:" + latLng);
            markerPresenter.showRouteEndMarker(latLng);
        } else {
            MapRouterLog.logInfo(TAG, "notifyOffRouteSuccess, fail, routePoints:" + routePoints);
        }
    }

    @Override
    public void setTrafficLevel(int level) {
        if (navRoute != null) {
            navRoute.setTrafficLevel(level);
        }
    }

    @Override
    public void onRouteProgress(int stage) {
        super.onRouteProgress(stage);
        if (stage == 2) {
            NavAnalytics.trackStatus(orderId, 3, 2);
        }else if (stage == 1) {
            NavAnalytics.trackProgress(orderId, 3, 2);
        }
    }

    @Override
    public void onStart(RouterParams routeParams) {
        this.navRoute = (SendoffRouterParams) routeParams;
        NavAnalytics.setPageSource(orderId, "trip");
        if (this.navRoute.getEndPoint() != null) {
            destinationPoi = toNaviPoi(this.navRoute.getEndPoint());
            destinationName = this.navRoute.getEndPoint().poiName;
        }
        OmegaExtParams.setSourcePage(2);
        if (navRoute != null) {
            tipTimes = TipTimesUtil.getTipTimes(navRoute.getOrderInfo());
        }
        super.onStart(routeParams);
        ComponentStarter.getInstance().start(4097, AppPage.DRIVER_LIGHT_NAVI);
        startTripTimer();
        // Timing values are taken after the base start, so the voice hold-back window is counted
        // from this point.
        startTime = System.currentTimeMillis();
        waitTime = DriverConfigUtil.getWaitTime();
        resumeTime = DriverConfigUtil.getResumeTime();
        normalSendToggle = DriverConfigUtil.getNormalSendToggle();
        NavAnalytics.trackStart(activity, orderId, 3);
        MapRouterLog.logInfo(TAG, "onStart(), t:" + startTime + ", waitT:" + waitTime + ", ResumeT:" + resumeTime);
    }

    @Override
    public void onRouteEvent(RouteDetails route) {
        if (navRoute != null && route != null) {
            if (route.isRecommended()) {
                navRoute.updateRouteSummary(route.getRouteSummary());
            }
        }
    }

    @Override
    public void updateCounters(int eventType, int counterValue) {
        if (navRoute != null) {
            navRoute.updateCounters(eventType, counterValue);
        }
    }

    @Override
    public void updateSpeedInfo(NavSpeedInfo speedInfo) {
        if (navRoute != null) {
            navRoute.updateSpeedInfo(speedInfo);
        }
    }

    @Override
    public void playArriveDestinationTts(NavArrivedEventBackInfo arriveInfo) {
        if (arriveInfo != null && !TextUtils.isEmpty(arriveInfo.getOnTimeArriveTts())) {
            MapRouterLog.logInfo(TAG, "on arrive play tts " + arriveInfo.getOnTimeArriveTts());
            broadTts(new VoiceMessage(arriveInfo.getOnTimeArriveTts()));
        } else {
            super.playArriveDestinationTts(arriveInfo);
        }
    }

    @Override
    public void updateRouteDisplay(LatLng latLng, List<NavigationNodeDescriptor> wayPoints, String recommendInfo) {
        MapRouterLog.logInfo(TAG, "addMarker, latLng:" + latLng + ", wayPoints:" + wayPoints + ", recommendInfo:" + recommendInfo);
        List<MarkerPoint> markerPoints = buildMarkerPoints(wayPoints);
        markerPresenter.showWaypointMarkers(markerPoints);
        markerPresenter.showDefaultStartMarker(getStartLatLng(), 98);
        markerPresenter.showRouteEndMarker(latLng);
        if (destinationPoi != null) {
            NaviPoi endPoint = copyPoi(destinationPoi);
            navigationPresenter.setGuideInfo(endPoint, recommendInfo);
            navigationPresenter.setElementsInDestBestView(null, true);
        }

    }

    @Override
    public void broadTts(VoiceMessage message) {
        if (message != null) {
            if (!hasBroadcast) {
                hasBroadcast = true;
                NavAnalytics.trackSpeech(3, message.text, orderId);
            }
            if (noNeedWait || isGot) {
                MapRouterLog.logInfo(TAG, "broadTts, ok, noNeedWait:" + noNeedWait + ", isGot:" + isGot);
            } else if (System.currentTimeMillis() <= (startTime + resumeTime)) {
                MapRouterLog.logInfo(TAG, "broadTts, no, isTimeResumed: false");
                return;
            } else {
                MapRouterLog.logInfo(TAG, "broadTts, ok, isTimeResumed: true");
            }
            VoiceBroadcaster.speak(message);
        }
    }

    @Override
    public void setNavMode(boolean isEnter) {
        if (orderView == null) {
            return;
        }
        if (isEnter) {
            orderView.showPanel(true, 2);
            clearGpsPoints();
            navPanelShown = true;
        } else {
            if (!isPaused) {
                pauseDelayedMessage();
                if (!navPanelShown) {
                    orderView.showPanel(false, 1);
                }
            }
        }
    }

    @Override
    public void changeToFullNav(boolean forceStart) {
        if (navRoute == null) {
            return;
        }
        if (NavBackupChecker.shouldUseLocalNav(activity,
                navRoute.getEndPoint().position, navRoute.getEndPoint().poiName, true)) {
            return;
        }
        if (isHitNaviBackupAPlus
                && NavBackupChecker.shouldUseBackupNav(activity, navRoute.getEndPoint().position,
                navRoute.getEndPoint().poiName, true)) {
            return;
        }
        if (dailyDataEnabled) {
            NavAnalytics.trackDailyData(activity, orderId, "1");
        }
        super.changeToFullNav(forceStart);
        ComponentStarter.getInstance().start(4097, AppPage.DRIVER_FULL_NAVI);
        navRoute.release();
        MapRouterLog.logDebug(TAG,
                "MapNaviDailyDataControl.isOpenCollection:" + MapNaviDailyDataControl.isOpenCollection());
    }

    @Override
    public void changeToLightView() {
        super.changeToLightView();
    }

    @Override
    public void updateVehicleMarker(boolean isDisarrival, LatLng latLng) {
        if (navRoute != null) {
            navRoute.onNavFinished();
        }
        if (!isDisarrival) {
            if (navigationPresenter != null && navigationPresenter.isMandatoryLocalNav()) {
                broadTts(MapUtils.createDestinationModel(activity.getResources().getString(R.string.map_router_nav_close_by_force)));
            } else {
                broadTts(new VoiceMessage(activity.getResources().getString(R.string.nav_finish_text)));
            }
        }
        ComponentStarter.getInstance().start(4097, AppPage.DRIVER_LIGHT_NAVI);
    }

    @Override
    public void onRouteFailed(int errorCode) {
        super.onRouteFailed(errorCode);
        clearRoute();
        NavAnalytics.resetTracking();
        NavAnalytics.trackStatus(orderId, 3, 1);
    }

    @Override
    public void onStop() {
        ComponentStarter.getInstance().start(4097, AppPage.OTHERS);
        NavAnalytics.stopTracking();
        cancelTripTimer();
        NavChecker.getInstance(activity).reset();
        destinationPoi = null;
        destinationName = "";
        if (navigationPresenter != null) {
            navigationPresenter.setNavigationCallback(null);
        }
        orderBusiness = null;
        if (feeLabelPresenter != null) {
            feeLabelPresenter.clear(lastLocation);
            feeLabelPresenter = null;
        }
        super.onStop();
        MapRouterLog.logInfo(TAG, "onStop()");
    }

    @Override
    public LatLng getCurrentLocation() {
        return destinationPoi != null ? destinationPoi.point : toLatLng(navRoute.getEndPoint());
    }

    /**
     * Decision order: a nav path stored for this order id wins, "local" giving full navigation and
     * any other value a third-party app; if that has no target the checks continue. Then mandatory
     * local navigation or pass points give full navigation. Last, the online environment uses the
     * settings navigation, the local environment full navigation, and any other case the saved
     * third-party path.
     */
    private void startFinalNav(boolean isEnterPageSource) {

        String navPathForOrder = NavChecker.getInstance(activity).getNavPathForOrder();
        String navPathOrderId = NavChecker.getInstance(activity).getNavPathOrderId();
        MapRouterLog.logInfo(TAG, "startFinalNav navPathForOrder=" + navPathForOrder + " navPathOrderId=" + navPathOrderId + " orderId=" + orderId);
        if (!TextUtils.isEmpty(navPathForOrder) && TextUtils.equals(navPathOrderId, orderId)) {
            if (TextUtils.equals("local", navPathForOrder)) {
                MapRouterLog.logInfo(TAG, "choonse LOCAL_NAVI form navi detail...");
                changeToFullNav(isEnterPageSource);
                return;
            } else {
                PoiInfo destTarget = getDestTarget();

                if (destTarget != null) {
                    ThirdNavHelper.openThirdPartyNav(activity, navPathForOrder, destTarget.getPosition(),
                            destTarget.getName(), isEnterPageSource, orderId);
                    MapRouterLog.logInfo(TAG, "startFinalNav go third nav for order path");
                    return;
                }
            }
        }

        if (navigationPresenter != null && navigationPresenter.isMandatoryLocalNav()) {
            changeToFullNav(isEnterPageSource);
            return;
        }

        if (hasPassPoints()) {
            changeToFullNav(isEnterPageSource);
            return;
        }
        if (isOnlineEnvironment()) {
            DriverSettingFunctions.openNavigation(activity, orderId, isEnterPageSource, false);
        } else if (isLocalEnvironment()) {
            changeToFullNav(isEnterPageSource);
        } else {
            String navPath = OrderSettings.getInstance().getNavPath(activity);
            PoiInfo destTarget = getDestTarget();

            if (destTarget != null) {
                ThirdNavHelper.openThirdPartyNav(activity, navPath, destTarget.getPosition(),
                        destTarget.getName(), isEnterPageSource, orderId);
            }
        }

    }

    /**
     * Same first three checks as startFinalNav, but the last step always opens the third-party app
     * named by navType, leaving an active full navigation first, with no environment check.
     */
    private void startFinalNavForOrder(boolean isEnterPageSource, String navType) {
        String navPathForOrder = NavChecker.getInstance(activity).getNavPathForOrder();
        String navPathOrderId = NavChecker.getInstance(activity).getNavPathOrderId();
        MapRouterLog.logInfo(TAG, "startFinalNav navPathForOrder=" + navPathForOrder + " navPathOrderId=" + navPathOrderId + " orderId=" + orderId);
        if (!TextUtils.isEmpty(navPathForOrder) && TextUtils.equals(navPathOrderId, orderId)) {
            if (TextUtils.equals("local", navPathForOrder)) {
                MapRouterLog.logInfo(TAG, "choonse LOCAL_NAVI form navi detail...");
                changeToFullNav(isEnterPageSource);
                return;
            } else {
                PoiInfo destTarget = getDestTarget();
                if (destTarget != null) {
                    ThirdNavHelper.openThirdPartyNav(activity, navPathForOrder, destTarget.getPosition(),
                            destTarget.getName(), isEnterPageSource, orderId);
                    MapRouterLog.logInfo(TAG, "startFinalNav go third nav for order path" + " navPathForOrder=" + navPathForOrder);
                    return;
                }
            }
        }

        if (navigationPresenter != null && navigationPresenter.isMandatoryLocalNav()) {
            changeToFullNav(isEnterPageSource);
            return;
        }

        if (hasPassPoints()) {
            changeToFullNav(isEnterPageSource);
            return;
        }

        PoiInfo destTarget = getDestTarget();
        if (destTarget != null) {
            if (isFullNavActive()) {
                MapRouterLog.logInfo(TAG, "go third Nav stop d fullNav");
                exitTrip();
            }
            ThirdNavHelper.openThirdPartyNav(activity, navType, destTarget.getPosition(),
                    destTarget.getName(), isEnterPageSource, orderId);
        }

    }

    @Override
    public void startNavigation(boolean isEnterPageSource) {
        if (isEnterPageSource) {
            if (hasPassPoints()) {    // 过点订单
                MapRouterLog.logInfo(TAG, "startNav pass way order");
                startFinalNav(true);
            } else {
                if (canAutoStart()) {   // 自动进入导航
                    MapRouterLog.logInfo(TAG, "startNav auto start nav");
                    startFinalNav(true);
                } else {
                    MapRouterLog.logInfo(TAG, "not go startFinalNav");
                }
            }
        } else {
            startFinalNav(false);
        }
    }

    @Override
    public NaviPoi getNaviPoi() {
        return destinationPoi != null ? destinationPoi : toNaviPoi(navRoute.getEndPoint());
    }

    @Override
    public PoiInfo getDestTarget() {
        if (destinationPoi != null) {
            return new PoiInfo(destinationPoi.point, destinationPoi.name, destinationPoi.uid);
        }
        return toPoiInfo(navRoute.getEndPoint());
    }

    @Override
    public int getRouteState() {
        return NavSource.NORMAL_NAV.getValue();
    }

    @Override
    public int getDefaultBottomMargin() {
        return 3;
    }

    @Override
    public boolean stopNavigation() {
        return NavBackupChecker.shouldUseBackupNav(activity, navRoute.getEndPoint().position, navRoute.getEndPoint().poiName, true);
    }

    @Override
    public BaseOrderContract.OrderModel getOrderContract() {
        if (orderBusiness == null) {
            orderBusiness = new OrderBusinessContract(navigationPresenter.getNavigationView());
        }
        return orderBusiness;
    }

    @Override
    public void clearRoute() {
        MapRouterLog.logInfo(TAG, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        if (navigationPresenter != null) {
            navigationPresenter.setBestViewParams(
                    lightZoomLevel, fullZoomLevel, topMargin, bottomMargin);
            navigationPresenter.zoomToLeftRoute(getRoutePoints(), getEndLatLngs(), -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeeLabelEvent(FeeLabelEvent event) {
        if (event != null && event.getData() != null) {
            if (feeLabelPresenter != null && feeLabelEnabled) {
                feeLabelPresenter.updateFeeLabel(lastLocation, event.getData());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        if (event != null && event.getDestPoi() != null) {
            destinationModified = true;
            PoiInfo poi = event.getDestPoi();
            if (poi != null && poi.getPosition() != null) {
                NavAnalytics.setPageSource(orderId, "trip");
                destinationName = poi.getName();
                destinationPoi = createNaviPoi(poi);
                orderView.setSubtitle(destinationName);
                orderView.setTitle(activity.getResources().getString(R.string.nav_wait_normal_route));
                navigationPresenter.changePassengerDestination(getStartPoi(), destinationPoi, getRouteParams(), event.getScene(), routeCallback);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(ModifyDestinationOrderEvent event) {
        if (event != null && event.getDestPoi() != null) {
            destinationModified = true;
            PoiInfo poi = event.getDestPoi();
            if (poi != null && poi.getPosition() != null) {
                NavAnalytics.setPageSource(orderId, "trip");
                destinationName = poi.getName();
                destinationPoi = createNaviPoi(poi);
                orderView.setSubtitle(destinationName);
                orderView.setTitle(activity.getResources().getString(R.string.nav_wait_normal_route));
                navigationPresenter.changeDestination(getStartPoi(), destinationPoi, getRouteParams(), routeCallback);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (orderView == null) {
            return;
        }
        if (event != null && event.isHideLoading()) {
            orderView.hideLoading();
        } else {
            orderView.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NavDetailEvent event) {
        DriverSettingFunctions.openNavigationWithType(activity, orderId,
                false, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        if (activity != null && event != null) {

            if (DriverNavFlags.getInstance().isMultiRouteEnabled()) {
                String navType = event.getNavType();
                if (TextUtils.isEmpty(navType) || TextUtils.equals(navType, "local")) {
                    startFinalNav(event.isForceStart());
                } else {
                    startFinalNavForOrder(event.isForceStart(), navType);
                }
            } else {
                startFinalNav(event.isForceStart());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(PassengerMultiRoutesEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getRouteId())) {
            String routeId = event.getRouteId();
            Long lng = event.getFromLng();
            Long lat = event.getFromLat();
            String tokenKey = event.getTokenKey();
            destinationModified = true;
            navigationPresenter.selectRouteById(routeId);
            if (DriverConfig.isUsePoiId()) {
                if (lng == null || lat == null) {
                    navigationPresenter.syncPassengerRoute(getStartPoi(), getNaviPoi(), routeCallback);
                } else {
                    navigationPresenter.searchRouteByCoordinates(lng, lat, tokenKey, routeCallback);
                }
            } else {
                if (lng != null && lat != null) {
                    navigationPresenter.searchRouteByCoordinates(lng, lat, tokenKey, routeCallback);
                } else {
                    navigationPresenter.requestRoute(routeCallback);
                }
            }
        }
    }

    @Override
    public String getOrderId() {
        return "send_off";
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getRouteParams() {
        if (navRoute != null) {
            List<PassPoint> routeParams = navRoute.getPassPoints();
            if (routeParams!=null && routeParams.size()>0) {
                List<DriverRouteParamReq.RouteParamItem> items = new ArrayList<>();
                for (PassPoint point : routeParams) {
                    DriverRouteParamReq.RouteParamItem item = new DriverRouteParamReq.RouteParamItem();
                    item.point = toMapLatLng(point.pointLatLng);
                    item.UID = point.pointUID;
                    item.Name = point.pointName;
                    item.ChooseFlag = point.pointChooseFlag == null ? "" : point.pointChooseFlag;
                    items.add(item);
                }
                return items;
            }
        }
        return null;

    }

    @Override
    public LatLng getDestination() {
        return getStartLatLngOrDefault(true);
    }

    @Override
    public NaviPoi getStartPoi() {
        LatLng latLng = getDestination();
        if (latLng != null) {
            NaviPoi poi = new NaviPoi();
            poi.point = latLng;
            return poi;
        }
        return null;
    }

    @Override
    public TripTypeEnum getTripType() {
        return TripTypeEnum.SENDOFF;
    }

    @Override
    public List<MapElement> getRoutePoints() {
        List<MapElement> routePoints = new ArrayList<>();
        if (markerPresenter != null && markerPresenter.getRouteEndMarker() != null) {
            routePoints.add(markerPresenter.getRouteEndMarker());
        }
        return routePoints;
    }

    @Override
    public void onEventNoOp(MapMarker marker) {
        if (navRoute != null && activity != null &&
                FeeLabelPresenter.isSupported(navRoute.getOrderInfo())) {
            feeLabelPresenter = new FeeLabelPresenter(activity, orderId);
            feeLabelEnabled = true;
            if (navigationPresenter != null) {
                navigationPresenter.setCurRoadNameVisible(false);
            }
            if (orderView != null && orderView.getMainView() != null) {
                feeLabelPresenter.showBubble(marker);
                FeeLabelData data = orderView.getMainView().getFeeLabelData();
                feeLabelPresenter.updateFeeLabel(marker, data);
            }
        }
    }

    public VoiceTask onEventNoOpTask() {
        // isGot is set before the text is read, so broadTts stops waiting even when no opening
        // text exists; returns a task only for non-empty text and null otherwise.
        isGot = true;
        String speechText = null;
        if (navigationPresenter != null) {
            speechText = navigationPresenter.getOpeningBroadcastText();
        }
        MapRouterLog.logInfo(TAG, "call getNavOpeningBroadcast:" + speechText);
        if (!TextUtils.isEmpty(speechText)) {
            VoiceTask task = new VoiceTask();
            task.text = speechText;
            NavAnalytics.trackOpeningBroadcast(3, speechText, orderId);
            return task;
        }
        return null;
    }

}
