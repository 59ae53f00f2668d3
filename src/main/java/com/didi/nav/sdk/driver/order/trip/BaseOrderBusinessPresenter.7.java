package com.didi.nav.sdk.driver.order.trip;

import a8.OrderParams;

import android.os.CountDownTimer;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingHelper;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.DriverLogUtils;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.DriverStateUtils;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteContract;
import com.didichuxing.map.maprouter.sdk.base.RouteContractA;
import com.didichuxing.map.maprouter.sdk.base.RouteContractB;
import com.didichuxing.map.maprouter.sdk.base.RouteContractC;
import com.didichuxing.map.maprouter.sdk.base.RouteContractD;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import n8.MapRouterLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 接驾/送驾页面公共逻辑处理类
 */
public abstract class BaseOrderBusinessPresenter extends a8.BasePresenter<RouteContract> implements
        BaseOrderContract.OrderPresenter, IVehicleMove {

    public BaseOrderContract.OrderViewContract orderView;
    public BaseOrderContract.RouteRequester callback;
    public String subtitle;

    public u8.NavigationPresenter navigationPresenter;

    public n8.MarkerPresenter markerPresenter;
    public u9.DriverController driverController;
    public com.didi.nav.sdk.driver.utils.DriverTask driverTask;
    public RouteContract contract;
    public Object cachedData;
    public List<LatLng> routePoints;

    public String orderId = "";
    public int requestSource;
    public boolean hasRouteCache = false;
    public String lastRouteKey;

    public boolean autoZoomPaused = false;


    public int routeFailCount = -1;
    public DidiMap map;

    public boolean stopped = false;

    public final Map<Long, w9.FenceEvent> fenceEvents = new HashMap<>();
    public final Map<Long, w9.FenceOverlay> fenceOverlays = new HashMap<>();

    /** "完整预览车+终点"模式标记 */
    public boolean isOverviewMode = false;
    public boolean destroyed = false;
    public boolean isPaused = false;
    /** 页面适配参数 */
    public int topMargin;
    public int bottomMargin;
    public int leftPadding;
    public int rightPadding;
    public int contentHeight;

    public int voicePlayMode;

    public int sendoffFullScreenTime;

    /** 定位监听器 */
    public DIDILocationListener locationListener = null;

    public CountDownTimer countDownTimer = null;

    public void changeToLightView() {
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "changeToLightView");
        if (navigationPresenter == null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "changeToLightView navigationPresenter == null");
            return;
        }
        // An active report entry is switched off and stopped before the light view is attached.
        if (k9.ReportEntry.getInstance().isEntryActive()) {
            k9.ReportEntry.getInstance().setEntryFlag(false);
            k9.ReportEntry.getInstance().stopEntry();
        }

        //重置贴边样式
        isOverviewMode = false;
        navigationPresenter.setEdgeStyle(false);
        //重置设置项
        DriverSettingFunctions.applyNavSettings(context, navigationPresenter);
        navigationPresenter.setRouteLength(orderView.getRouteLength());

        //导航页面
        refreshDependenciesView();
        navigationPresenter.attachView(orderView.getMapContainer(), orderView.getNaviDelegate());
        orderView.setNaviView(BaseOrderContract.NaviView.LIGHT);
        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
        //设置订单标题
        orderView.setSubtitle(subtitle);
        orderView.setRefreshEnabled(isRouteReady());
        clearRoute();
        EventBus.getDefault().post(new y8.MapSettingEvent(false));
        scheduleRouteTimeout();

        // 播报模式 1 按 2 处理，模式 2 不变
        boolean voiceModeChanged = false;
        int voiceMode = MapSettingHelper.getInstance(context).getVoicePlayMode();
        // Any mode other than 2 counts as a change. Mode 1 is sent to navigation as 2, and any
        // other mode is passed through unchanged. Only mode 2 leaves the flag false.
        if (2 != voiceMode) {
            if (voiceMode == 1) {
                navigationPresenter.setNGVoicePlayMode(2);
            } else {
                navigationPresenter.setNGVoicePlayMode(voiceMode);
            }
            voiceModeChanged = true;
        }
        navigationPresenter.setVoiceModeChanged(voiceModeChanged);



        // The lifecycle observer is removed here but the field is kept, unlike in onDestroy.
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }

        if (map != null) {
            map.setLocationEnabled(true);
            map.setMapType(2);
        }

        n8.MapUtils.resetContainer(orderView.getMapContainer());
        if (navigationPresenter != null) {
            // Fences exist only for RouteContractA and RouteContractB. Each is shown according to
            // whether navigation is showing.
            if (contract instanceof RouteContractA || contract instanceof RouteContractB) {
                for (w9.FenceOverlay overlay : fenceOverlays.values()) {
                    overlay.showFence(navigationPresenter.isNavShowing());
                }
            }
        }
    }

    public final void setFullNav(boolean needChangeCameraAtOnce) {
        if (navigationPresenter == null) {
            MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav navigationPresenter == null");
            return;
        }
        if (needChangeCameraAtOnce) {
            // 送驾
            if (getDefaultBottomMargin() == 3) {
                int showFullScreenTimeIfInSendoff = DriverConfig.getSendoffFullScreenTime();
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav showFullScreenTimeAtOnceInSendoff: " + showFullScreenTimeIfInSendoff);
                navigationPresenter.setFullScreenTime(showFullScreenTimeIfInSendoff);
            }
            // 接驾
            else if (getDefaultBottomMargin() == 1) {
                int showFullScreenTimeIfInPickup = DriverConfig.getPickupFullScreenTime();
                int orderType = OrderParams.getInstance().getOrderType();
                String orderTypeStr = DriverConfig.getSpecialOrderTypes();
                String[] array = orderTypeStr.split(",");
                // A config value of "-1" applies the rule to every order type. Otherwise it is a
                // comma list compared as strings, e.g. "3,7" with order type 7 matches, but " 7"
                // with a leading space would not.
                if (orderTypeStr.equals("-1") || Arrays.asList(array).contains(String.valueOf(orderType))) {
                    // The pickup time becomes 3000 ms only when the driver distance info is valid
                    // and the contract is not RouteContractD. Otherwise the configured pickup time
                    // stays.
                    if (navigationPresenter.isDriverDistanceInfoValid() && !(contract instanceof RouteContractD)) {
                        showFullScreenTimeIfInPickup = 3000;
                    }
                }
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "setFullNav showFullScreenTimeAtOnceInPickup: " + showFullScreenTimeIfInPickup);
                navigationPresenter.setFullScreenTime(showFullScreenTimeIfInPickup);
            }

            navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_2D);
        } else {
            // Map style 2 is north-up. Every other style falls back to heading-up 3D.
            if (MapSettingHelper.getInstance(context).getMapStyle() == 2) {//北向
                navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {//车头向上
                navigationPresenter.applyViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }
    }

    /**
     * Returns null for a null poi, so callers must handle a null NaviPoi.
     */
    public NaviPoi toNaviPoi(d8.PoiInfo poi) {
        NaviPoi naviPoi = null;
        if (poi != null) {
            naviPoi = new NaviPoi();
            naviPoi.point = poi.getPosition();
            naviPoi.name = poi.getName();
            naviPoi.uid = poi.getUid();
        }
        return naviPoi;
    }


    public final boolean isDriverRouteAllowed() {
        if (contract instanceof RouteContractA) {
            return false;
        }
        if (contract instanceof RouteContractC) {
            RouteContractC c = (RouteContractC) contract;
            // RouteContractC allows driver routes only in mode 2. RouteContractA never allows
            // them, and all other contracts always do.
            return c.getMode() == 2 ? true : false;
        }
        return true;
    }

    public void startCalculateRoute() {
        // The destination is used as the route start. When it is null, the start is still passed
        // on, so calculateRouteTo takes its light-view branch. The location listener is registered
        // only when the config enables it.
        LatLng start = getDestination();
        if (start == null) {
            NavAnalytics.trackRouteStart(orderId, requestSource);
            // The last location is only logged here and is never used as a start.
            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (location != null) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "startCalculateRoute start is null but location is not null:" + location.toString());
            }
            if (DriverConfig.isCalculateRouteLocationEnabled()) {
                MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "calculateRouteRegisterLocation open listener");
                registerCalculateRouteLocation();
            }

        }
        calculateRouteTo(start);
    }

    public LatLng getMatchedPoint() {
        if (navigationPresenter != null) {
            return navigationPresenter.getMatchedPoint();
        }
        return null;
    }

    public final void calculateRouteTo(final LatLng start) {
        final NaviPoi end = getNaviPoi();
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "startCalculateRoute start:" + start + " end:" + end);
        // A missing start or end never requests a route. Instead the page falls back to the light
        // view with route state 1, and the voice mode is set the same way as in changeToLightView.
        if (start == null || end == null) {
            boolean voiceModeChanged = false;
            int voiceMode = MapSettingHelper.getInstance(context).getVoicePlayMode();
            if (2 != voiceMode) {
                if (voiceMode == 1) {
                    navigationPresenter.setNGVoicePlayMode(2);
                } else {
                    navigationPresenter.setNGVoicePlayMode(voiceMode);
                }
                voiceModeChanged = true;
            }
            navigationPresenter.setVoiceModeChanged(voiceModeChanged);
            navigationPresenter.setRouteState(1);
            // routeFailCount starts at -1, so the retry title is shown only once the count has
            // reached exactly 1. Other counts keep the current title.
            if (routeFailCount == 1) {
                if (orderView != null && context != null) {
                    orderView.setTitle(context.getResources().getString(R.string.nav_get_route_failed_retry_text));
                }
            }

            navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
            return;
        }
        NaviPoi startPoi = new NaviPoi();
        startPoi.point = start;
        startPoi.name = "";
        startPoi.uid = "";

        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "begin to getRoute");
        // The start POI carries only a position. Its name and uid are left empty.
        callback.requestRoute(startPoi, end, getRouteParams(), routeCallback);
    }

    public void scheduleRouteTimeout() {
        // Restarts the delayed route message with an 8000 ms delay.
        resetDelayedMessage(8000L);
    }

    @Override
    public void onMarginChanged(int topMargin) {
        // The stored top margin includes the offset from getBottomOffset, so it is always larger
        // than the value passed in.
        this.topMargin = topMargin + n8.MapUtils.getBottomOffset(context, 2);
        clearRoute();
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "MarginChange " + "topMargin:" + this.topMargin);
    }


    @Override
    public void onRouteDismiss() {
        DriverLogUtils.reportRouteEnd(orderId, requestSource, MapSettingHelper.getInstance(context).getLayoutMode());
        //清除导航状态
        startNav(false);
    }

    @Override
    public void onBottomMarginChanged(int bottomMargin) {
        // The stored bottom margin adds 4 dp, but setBestViewParams receives the raw margin
        // without that offset.
        this.bottomMargin = n8.MapUtils.dpToPxFloat(context, 4.0F) + bottomMargin;
        setBestViewParams(bottomMargin);
        // In overview mode the padding is re-applied with the new margin and the route is kept.
        // Outside overview mode the route is cleared only while not paused.
        if (isOverviewMode) {
            if (navigationPresenter != null) {
                navigationPresenter.setOverviewPadding(contentHeight, this.bottomMargin, leftPadding, rightPadding);
            }
        } else if (!isPaused) {
            clearRoute();
        }
    }

    @Override
    public void onRerouteStart() {
        startCalculateRoute();
    }

    @Override
    public boolean isInFullNav() {
        if (navigationPresenter != null) {
            return navigationPresenter.isInFullNav();
        }
        MapRouterLog.logInfo("BaseOrderBusinessPresenter ", "isInFullNav navigationPresenter == null");
        return false;
    }

    @Override
    public void onRouteStateChanged(int routeState) {
        autoZoomPaused = false;
    }

    @Override
    public void onDestroy() {
        // The state flags are set first, so anything that checks destroyed or stopped during
        // teardown sees the page as gone.
        isOverviewMode = false;
        destroyed = true;
        stopped = true;
        stopVehicleMove();

        DriverStateUtils.clearState(context);
        DriverReportFunctions.unregisterOneKeyReportReceiver(context);
        DriverSettingFunctions.unregisterSettings(context);
        DriverSettingFunctions.resetSettings(context);
        // Unregistering here stops further EventBus events from reaching this presenter.
        EventBus.getDefault().unregister(this);

        setSkipDelayedNav(false);

        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        // The map itself is kept. Only its load and gesture listeners are detached.
        if (map != null) {
            map.setMapLoadedListener(null);
            map.removeMapGestureListener(mapGestureListener);
            mapGestureListener = null;
        }
        if (markerPresenter != null) {
            markerPresenter.clearAllMarkers();
            markerPresenter = null;
        }
        if (driverController != null) {
            driverController.stop();
            driverController.setOnPositionCallback(null);
            driverController.setOnErrorCallback(null);
            driverController = null;
        }
        if (orderView != null) {
            orderView.stop();
            orderView = null;
        }
        // All navigation listeners are cleared before release, and routeCallback is dropped with
        // it, so no route result can reach this presenter afterwards.
        if (navigationPresenter != null) {
            navigationPresenter.setRouteListener(null);
            navigationPresenter.setNaviListener(null);
            navigationPresenter.setCameraListener(null);
            navigationPresenter.setMapListener(null);
            navigationPresenter.setEventListener(null);
            navigationPresenter.setVoiceListener(null);
            navigationPresenter.setStatusListener(null);
            navigationPresenter.setProgressListener(null);
            navigationPresenter.release();
            routeCallback = null;
            navigationPresenter = null;
        }

        // Pending message 101 is removed before the handler is dropped, so no queued auto-zoom
        // work remains.
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(101);
            autoZoomHandler = null;
        }

        MapDriverQuickSettingWindowActivity.dismiss();

        // A pending report entry is cancelled and an active one is switched off before clearEntry
        // runs.
        if (k9.ReportEntry.getInstance().hasPendingEntry()) {
            k9.ReportEntry.getInstance().cancelPendingEntry();
        }
        if (k9.ReportEntry.getInstance().isEntryActive()) {
            k9.ReportEntry.getInstance().setEntryFlag(false);
        }
        k9.ReportEntry.getInstance().clearEntry();

        cachedData = null;

        // The location listener is removed here, whether it came from
        // registerCalculateRouteLocation or elsewhere.
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Fence overlays are removed only for RouteContractA and RouteContractB. fenceEvents is
        // cleared for every contract.
        if (contract instanceof RouteContractA || contract instanceof RouteContractB) {
            for (w9.FenceOverlay fenceOverlay : fenceOverlays.values()) {
                fenceOverlay.removeFence();
            }
            fenceOverlays.clear();
        }
        fenceEvents.clear();
        if (driverTask != null) {
            driverTask.cancel();
            driverTask = null;
        }
    }
}
